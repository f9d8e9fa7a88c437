/*
 * Screen for creating or editing a holiday entry: the user picks a date range, a title, two
 * either-or options and a remark, and save sends them to OfficeManagerModel. onCreate reads a
 * token from SpUtils. When the intent flags edit mode, it fills the form from a
 * HolidayBean.DataBean passed as an extra, and initDatePicker must run after that because it reads
 * the same bean. The picker callback writes startDate and endDate, which save checks and forwards.
 * A successful add clears the form and marks dataChanged so that leaving returns result code 1,
 * while a successful edit sets that result and closes at once.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Office;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuntong.a25175utils.DateRangePicker;
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.MyEditText;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Bean.Office.HolidayBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.OfficeManagerModel;
import com.jalmeria.shoes2.R;

public class HolidayAddActivity extends BaseActivity {

    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.et_title)
    MyEditText et_title;
    @BindView(R.id.ck_type1)
    RadioButton ck_type1;
    @BindView(R.id.ck_type2)
    RadioButton ck_type2;
    @BindView(R.id.ck_festival1)
    RadioButton ck_festival1;
    @BindView(R.id.ck_festival2)
    RadioButton ck_festival2;
    @BindView(R.id.et_remark)
    MyEditText et_remark;
    @BindView(R.id.toolbar)
    TextView tv_toolbar;
    private String token;
    private DateRangePicker datePicker;
    /**
     * Both stay null until a range is picked or loaded in edit mode; save rejects an empty or null
     * startDate.
     */
    private String startDate;
    private String endDate;
    private boolean edit = false;
    private String holidayId;
    /**
     * Set only by a successful add, so the caller receives result code 1 even if the user stays to
     * add more entries before leaving.
     */
    private boolean dataChanged = false;
    private HolidayBean.DataBean dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holiday_add);
        ButterKnife.bind(this);
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        // Edit mode needs both the id and the bean extras, because the bean is read right away
        // below.
        edit = getIntent().getBooleanExtra("isEdit", false);
        if (edit) {
            holidayId = getIntent().getStringExtra("id");
            dataBean = (HolidayBean.DataBean) getIntent().getSerializableExtra("bean");
            tv_toolbar.setText("编辑节假日");
            et_title.setText(dataBean.getTitle());
            et_remark.setText(dataBean.getRemark());
            // Type and festival are expected to be 0 or 1 on the bean; any other value leaves both
            // radio buttons of that pair unchecked.
            ck_type1.setChecked(dataBean.getType() == 0);
            ck_type2.setChecked(dataBean.getType() == 1);
            ck_festival1.setChecked(dataBean.getFestival() == 0);
            ck_festival2.setChecked(dataBean.getFestival() == 1);
        }
        // Runs after the edit branch because it copies the bean's start and end into the range
        // fields.
        initDatePicker();
    }

    public void back(View view) {
        // The toolbar back and the hardware back share this rule: report result 1 only if at least
        // one add succeeded.
        if (dataChanged)
            setResult(1, new Intent());
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true below stops the default back handling once this method has already
        // finished the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (dataChanged)
                setResult(1, new Intent());
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.tv_date)
    public void tv_date() {
        // With no chosen range, both ends open on the current date; otherwise the picker reopens
        // on the stored start and end.
        String time1 = StringUtils.isEmpty(startDate) ? DateUtils.getCurrentDate("-", "-", "-") : startDate;
        datePicker.show(StringUtils.isEmpty(startDate) ? DateUtils.getCurrentDate("-", "-", "") : startDate, StringUtils.isEmpty(endDate) ? DateUtils.getCurrentDate("-", "-", "") : endDate, time1, 0);
    }

    /*
     * 日期选择器
     * */
    private void initDatePicker() {
        // If getYear returns an int, the addition happens before the string join, so a year Y
        // gives an upper bound of December 31 of Y+2.
        String currentDay = DateUtils.getYear() + 2 + "-12-31";
        datePicker = new DateRangePicker(this, new DateRangePicker.DateRangeListener() {
            @Override
            public void onDateRangeSelected(String start, String end) {
                startDate = start;
                endDate = end;
                // An empty start clears the range and sets both ends to empty strings, so save's
                // empty check rejects it.
                if (StringUtils.isEmpty(start)) {
                    startDate = "";
                    endDate = "";
                    tv_date.setText("");
                } else {
                    tv_date.setText(start + "至" + end);
                }
            }

        }, "2020-01-01", currentDay, "开始时间", "结束时间");
        datePicker.setScrollLoop(true);
        datePicker.setShowTime(false);
        datePicker.setShowRange(true);
        // Edit mode seeds the range from the bean, so saving without reopening the picker keeps
        // the stored dates.
        if (edit) {
            startDate = dataBean.getStart();
            endDate = dataBean.getEnd();
            tv_date.setText(startDate + "至" + endDate);
        }
    }

    @OnClick(R.id.save)
    public void save() {
        if (StringUtils.isEmpty(startDate)) {
            ToastUtils.showToast("请选择时间！");
            return;
        }
        if (StringUtils.isEmpty(et_title.getText().toString())) {
            ToastUtils.showToast("请输入标题！");
            return;
        }
        // A checked first radio button maps to "0" and anything else to "1"; for example,
        // selecting ck_type2 sends type "1". The position argument is always sent as an empty
        // string.
        if (edit) {
            editHoliday2(token, holidayId, startDate, endDate, ck_type1.isChecked() ? "0" : "1", ck_festival1.isChecked() ? "0" : "1", et_title.getText().toString(), "", et_remark.getText().toString());
        } else {
            addHoliday2(token, startDate, endDate, ck_type1.isChecked() ? "0" : "1", ck_festival1.isChecked() ? "0" : "1", et_title.getText().toString(), "", et_remark.getText().toString());
        }
    }

    /**
     * Shared by add and edit, so each new request first hands the previous observer to
     * disposeObserver before replacing it.
     */
    private BaseHttpObserver<String> observer;

    /**
     * 新增节假日
     */
    private void addHoliday2(String token, String start, String end, String type, String festival, String title, String position, String remark) {
        showProgress("");
        BaseHttpObserver.disposeObserver(observer);
        observer = new BaseHttpObserver<String>() {

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void next(String data, int count) {
                ToastUtils.showToast("新增成功！");
                dataChanged = true;
                startDate = "";
                endDate = "";
                tv_date.setText("");
                et_title.setText("");
                ck_type1.setChecked(true);
                ck_type2.setChecked(false);
                ck_festival1.setChecked(true);
                ck_festival2.setChecked(false);
                et_remark.setText("");
            }

            @Override
            public void error(ApiException exception) {
                // On failure the form keeps its values, so the user can retry.
                ToastUtils.showToast(exception.toString());
            }
        };
        OfficeManagerModel.getInstance().addHoliday(token, start, end, type, festival, title, position, remark, observer);
    }

    /**
     * 编辑节假日
     */
    private void editHoliday2(String token, String holidayId, String start, String end, String type, String festival, String title, String position, String remark) {
        showProgress("");
        BaseHttpObserver.disposeObserver(observer);
        observer = new BaseHttpObserver<String>() {

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void next(String data, int count) {
                ToastUtils.showToast("编辑成功！");
                Intent intent = new Intent();
                setResult(1, intent);
                finish();
            }

            @Override
            public void error(ApiException exception) {
                ToastUtils.showToast(exception.toString());
            }
        };
        OfficeManagerModel.getInstance().editHoliday(token, holidayId, start, end, type, festival, title, position, remark, observer);
    }
}
