/*
 * Runs a form for entering a new performance record or editing an existing one for one employee.
 * The user picks the employee in a side dialog filled from the server's employee list, picks a
 * month and a settlement date with two pickers, and types an amount and a remark. Save checks each
 * input and then calls the office model's add or edit request. In edit mode the intent supplies
 * the record and its id, and each init method copies its part of that record into the fields and
 * views. The year, month, date and employeeId fields are written by the pickers and the dialog and
 * read by save.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Office;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuntong.a25175utils.MyEditText;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.shuntong.a25175utils.DatePicker;
import com.shuntong.a25175utils.TimeFormatUtils;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.A25175Adapter.Office.EmployeeListAdapter2;
import com.jalmeria.shoes2.A25175Bean.Employee.EmployeeBean;
import com.jalmeria.shoes2.A25175Bean.Office.AchieveBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.OfficeManagerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能: 绩效录入
 */
public class AchievementAddActivity extends BaseActivity {

    /**
     * Views are assigned by AchievementAddActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate, so they are null before that call.
     */
    @BindView(R.id.tv_employee)
    TextView tv_employee; // 职员
    @BindView(R.id.tv_month)
    TextView tv_month; // 记录时间
    @BindView(R.id.tv_date)
    TextView tv_date; // 结算日期
    @BindView(R.id.et_amount)
    MyEditText et_amount; // 绩效
    @BindView(R.id.et_remark)
    MyEditText et_remark; // 备注
    @BindView(R.id.toolbar)
    TextView tv_toolbar;

    /**
     * Read from shared preferences in onCreate and passed into every request this screen makes.
     */
    private String companyCode;
    private String token;

    private Dialog employeeDialog; // 选择职员弹框
    private View popupView;
    private RecyclerView employeeList; // 职员列表
    private TextView emptyView; // 空布局
    private EmployeeListAdapter2 employeeAdapter; // 职员列表适配器

    private String employeeId; // 职员ID
    private String employeeName;
    /**
     * year and month are set by the month picker and date by the date picker; save sends these
     * strings unchanged.
     */
    private String year;
    private String month;
    private String date;

    private DatePicker monthPicker, datePicker; // 时间选择器

    /**
     * Each observer is kept in a field so the next request of the same kind can dispose the
     * previous one before replacing it.
     */
    private BaseHttpObserver<List<EmployeeBean>> employeeObserver; // 职员列表请求
    private BaseHttpObserver<String> saveObserver; // 保存绩效

    private String achieveId = ""; // 绩效id
    private boolean editMode = false; // 是否编辑状态
    /**
     * Set only after a successful add; back and onKeyDown read it to decide whether to return
     * result code 1.
     */
    private boolean saved = false; // 是否进行过保存
    private AchieveBean.DataDTO editBean;

    private List<EmployeeBean> employees = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievement_add);
        ButterKnife.bind(this);
        SpUtils util = SpUtils.getInstance(this);
        companyCode = util.getString("shoes_cmp","");
        token = util.getString("shoes_token", null);

        // 判断是否为编辑状态
        editMode = getIntent().getBooleanExtra("isEdit", false);
        if (editMode) {
            editBean = (AchieveBean.DataDTO) getIntent().getSerializableExtra("bean");
            achieveId = getIntent().getStringExtra("id");
            tv_toolbar.setText("编辑绩效");
            et_amount.setText(editBean.getAmount());
            et_remark.setText(editBean.getRemark());
        }

        // These calls must stay after the edit-mode block, since each of them reads editMode and
        // editBean to prefill its own field.
        initEmployeeDialog();
        initMonthPicker();
        initDatePicker();
    }

    // 点击Back
    public void back(View view) {
        // Result code 1 is set only after at least one successful add; otherwise the caller gets
        // the default result.
        if (saved) {
            Intent intent = new Intent();
            setResult(1, intent);
        }
        finish();
    }

    // 监听Back
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here and the event consumed, so it behaves like the toolbar
        // back; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (saved) {
                Intent intent = new Intent();
                setResult(1, intent);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 点击选择职员
    @OnClick(R.id.tv_employee)
    public void tv_employee() {
        employeeDialog.show();
    }

    // 点击选择月份
    @OnClick(R.id.tv_month)
    public void tv_month() {
        // With no month chosen, the picker opens at the string from DateUtils.format plus "
        // 00:00"; otherwise at the first day of the chosen month, e.g. year "2023" and month "05"
        // give "2023-05-01 00:00".
        monthPicker.show(StringUtils.isEmpty(year)? DateUtils.format("-", "-", "") + " 00:00" : year + "-" + month + "-01 00:00");
    }

    // 点击选择结算日期
    @OnClick(R.id.tv_date)
    public void tv_date() {
        // Same rule as the month picker, but the chosen date string is reused with a " 00:00" time
        // added.
        datePicker.show(StringUtils.isEmpty(date)? DateUtils.format("-", "-", "") + " 00:00" : date + " 00:00");
    }

    // 保存
    @OnClick(R.id.tv_save)
    public void tv_save() {
        // Checks run in order and the first failure shows a toast and stops. Month and date are
        // checked through the displayed text, which the pickers set together with the fields.
        if (StringUtils.isEmpty(employeeId)) {
            ToastUtils.show("请选择职员！");
            return;
        }
        if (StringUtils.isEmpty(tv_month.getText().toString())) {
            ToastUtils.show("请选择记录时间!");
            return;
        }
        if (StringUtils.isEmpty(tv_date.getText().toString())) {
            ToastUtils.show("请选择结算日期！");
            return;
        }
        if (StringUtils.isEmpty(et_amount.getText().toString())) {
            ToastUtils.show("请输入绩效！");
            return;
        }

        // Edit sends the record id where add sends the company code; all other values come from
        // the same fields and inputs.
        if (editMode) {
            editAchievement(token, achieveId, employeeId, year, month, date, et_amount.getText().toString(), et_remark.getText().toString());
        } else {
            addAchievement(token, companyCode, employeeId, year, month, date, et_amount.getText().toString(), et_remark.getText().toString());
        }
    }

    /**
     * 添加绩效接口
     *
     */
    private void addAchievement(String token, String companyCode, String employeeId, String  year,
                                String month, String date, String amount, String remark) {
        showProgress("");
        // Disposing the old observer first means a second tap on save while a request runs drops
        // the earlier callback.
        BaseHttpObserver.disposeObserver(saveObserver);
        saveObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String s, int count) {
                ToastUtils.show("新增成功！");
                saved = true;
                AchievementAddActivity.this.employeeId = "";
                employeeName = "";
                tv_employee.setText("");
                AchievementAddActivity.this.year = "";
                AchievementAddActivity.this.month = "";
                tv_month.setText("");
                AchievementAddActivity.this.date = "";
                tv_date.setText("");
                et_amount.setText("");
                et_remark.setText("");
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
        OfficeManagerModel.getInstance().addAchieve(token, companyCode, employeeId, year, month, date, amount, remark, saveObserver);
    }

    /**
     * 编辑绩效接口
     *
     */
    private void editAchievement(String token, String entryId, String eid, String year, String month, String date, String amount, String notice) {
        showProgress("");
        BaseHttpObserver.disposeObserver(saveObserver);
        saveObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String s, int count) {
                ToastUtils.show("编辑成功！");
                Intent intent = new Intent();
                setResult(1, intent);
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
        OfficeManagerModel.getInstance().editAchieve(token, entryId, eid, year, month, date, amount, notice, saveObserver);
    }

    /**
     * 职员列表弹框
     *
     */
    private void initEmployeeDialog() {
        // The dialog is built once and reused. Its width is two thirds of the screen, e.g. 1080 px
        // gives 720, with full height, and it sits against the end edge.
        popupView = View.inflate(this, R.layout.popup_employee, null);
        employeeDialog = new Dialog(this, R.style.EndDialog);
        employeeDialog.setContentView(popupView);
        ViewGroup.LayoutParams layoutParams = popupView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        employeeDialog.getWindow().setLayout(layoutParams.width, ViewGroup.LayoutParams.MATCH_PARENT);
        employeeDialog.getWindow().setGravity(Gravity.END);
        employeeDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        employeeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        employeeList = popupView.findViewById(R.id.employee_list);
        emptyView = popupView.findViewById(R.id.tv_empty);

        // Prefilling employeeId from the record lets save pass its first check in edit mode
        // without opening the dialog.
        if (editMode) {
            employeeId = editBean.getEid();
            employeeName = editBean.getEname();
            tv_employee.setText(employeeName);
        }

        EditText et_search = popupView.findViewById(R.id.et_search);
        et_search.addTextChangedListener(new TextWatcher() { // 输入内容监听
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher is added before the adapter is created, so the null check skips
                // typing that happens before then; the adapter's own filter does the matching.
                if (s != null && employeeAdapter != null) {
                    employeeAdapter.getFilter().filter(s);
                    employeeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 设置职员列表
        employeeAdapter = new EmployeeListAdapter2(this);
        employeeList.setLayoutManager(new LinearLayoutManager(this));
        employeeList.setAdapter(employeeAdapter);
        employeeAdapter.setOnItemClickListener(new EmployeeListAdapter2.OnEmployeeItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // getChildAdapterPosition returns a negative value when the view is no longer tied
                // to an item, so the click is ignored then.
                int position = employeeList.getChildAdapterPosition(view);
                if (position < 0) {
                    return;
                }
                employeeName = employeeAdapter.getData().get(position).getName();
                // The id is turned into a string by concatenation, because employeeId is sent as a
                // string.
                employeeId = employeeAdapter.getData().get(position).getId() + "";
                tv_employee.setText(employeeName);
                employeeDialog.dismiss();
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });

        // 加载职员列表
        loadEmployees(token, companyCode, "", "10000", "", "1");
    }

    /**
     * 绩效时间选择
     *
     */
    private void initMonthPicker() {
        // The end limit is today at 23:59 so the current day can be chosen; the start limit is
        // fixed at "2020-01-01 00:00".
        String now = DateUtils.format("-", "-", "") + " 23:59";
        monthPicker = new DatePicker(this, new DatePicker.OnDateSelectListener() {
            @Override
            public void onDateSelect(long timestamp) {
                String date = TimeFormatUtils.format(timestamp, true);
                // Year and month are the first and second '-' parts of the text before the first
                // space in the formatted timestamp.
                year = date.substring(0, date.indexOf(" ")).split("-")[0];
                month = date.substring(0, date.indexOf(" ")).split("-")[1];
                tv_month.setText(year + "年" + month + "月");
            }
        }, "2020-01-01 00:00", now, "选择月份");
        monthPicker.setCanceledOnTouchOutside(true);
        monthPicker.setCanScrollLoop(false);
        // Day and hour columns are turned off, so the user picks a year and a month.
        monthPicker.setCanShowDay(false);
        monthPicker.setCanShowHour(false);
        monthPicker.setCanShowMinute(true);

        // Edit mode shows the record's year and month in the same "年…月" form the picker listener
        // writes.
        if (editMode) {
            year = editBean.getYear();
            month = editBean.getMonth();
            tv_month.setText(year + "年" + month + "月");
        }
    }

    /**
     * 结算日期时间选择
     *
     */
    private void initDatePicker() {
        // This local year hides the field and is used only to build the end limit: 31 December of
        // the current year at 23:59.
        String year = DateUtils.getYear() + "";
        String endDate = year + "-12-31 23:59";
        datePicker = new DatePicker(this, new DatePicker.OnDateSelectListener() {
            @Override
            public void onDateSelect(long timestamp) {
                String date = TimeFormatUtils.format(timestamp, true);
                // Only the text before the first space is kept, so the stored date has no time
                // part.
                AchievementAddActivity.this.date = date.substring(0, date.indexOf(" "));
                tv_date.setText(AchievementAddActivity.this.date);
            }
        }, "2020-01-01 00:00", endDate, "选择日期");
        datePicker.setCanceledOnTouchOutside(true);
        datePicker.setCanScrollLoop(false);
        datePicker.setCanShowDay(true);
        datePicker.setCanShowHour(false);
        datePicker.setCanShowMinute(true);

        // Edit mode shows the record's date as it was stored, without reformatting.
        if (editMode) {
            date = editBean.getDate();
            tv_date.setText(date);
        }
    }

    /**
     * 加载职员列表
     *
     * @param token      登录凭证
     * @param companyCode  公司
     * @param name       搜索名字
     * @param pageSize   页长
     * @param number
     * @param pageNuber  页码
     */
    private void loadEmployees(String token, String companyCode, String name, String pageSize,
                               String number, String pageNuber) {
        // The caller passes page size "10000" and page "1", so the whole list is asked for in one
        // request.
        showProgress("");
        BaseHttpObserver.disposeObserver(employeeObserver);
        employeeObserver = new BaseHttpObserver<List<EmployeeBean>>() {
            @Override
            public void next(List<EmployeeBean> list, int count) {
                // Only a positive count replaces the adapter's data and shows the list; at zero
                // the empty view is shown and the old data stays.
                if(count > 0){
                    employees = list;
                    employeeAdapter.setData(employees);
                    employeeAdapter.notifyDataSetChanged();
                    emptyView.setVisibility(View.GONE);
                    employeeList.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    employeeList.setVisibility(View.GONE);
                }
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
        // Empty strings are passed for the search filters this screen does not use.
        EmployeeManagerModel.getInstance().listEmployee(token, companyCode, name, pageSize,
                number, "", "", "","","", "",  pageNuber, "", "", employeeObserver);
    }

}
