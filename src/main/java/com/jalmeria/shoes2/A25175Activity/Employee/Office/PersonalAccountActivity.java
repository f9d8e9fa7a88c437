/*
 * Shows one employee's pay breakdown for a chosen month and lets them open bottom-sheet dialogs
 * with the itemised allowances, deductions and bonuses. onCreate reads the stored company code and
 * token, builds the month picker and the three dialogs, and onResume then loads the current month.
 * Each load, whether from onResume or from a picked month, goes through loadAccounting, whose
 * observer writes into both the main screen's TextViews and the dialogs' TextViews. The year and
 * month fields are shared by the picker callback, onResume and the date label's click handler. The
 * dialogs must be built before the first load because the observer writes into their views.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Office;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuntong.a25175utils.DatePicker;
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.TimeFormatUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.shuntong.a25175utils.statusbar.StatusBarUtils;
import com.jalmeria.shoes2.A25175Bean.Office.PersonalAccountBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.OfficeManagerModel;
import com.jalmeria.shoes2.R;

/**
 * 个人账目界面
 */
public class PersonalAccountActivity extends BaseActivity {
    @BindView(R.id.tv_date)
    TextView tv_date;
    //实发工资
    @BindView(R.id.tv_realSalary)
    TextView tv_realSalary;
    //应发工资
    @BindView(R.id.tv_sumsalary)
    TextView tv_sumsalary;
    //社保
    @BindView(R.id.tv_social)
    TextView tv_social;
    //公积金
    @BindView(R.id.tv_fund)
    TextView tv_fund;
    //加班工资
    @BindView(R.id.tv_oversalary)
    TextView tv_oversalary;
    @BindView(R.id.tv_monthTopAmount)
    TextView tv_monthTopAmount;
    //各项津贴汇总值
    @BindView(R.id.tv_subsidy)
    TextView tv_subsidy;
    //扣款事项汇总值
    @BindView(R.id.tv_deduction)
    TextView tv_deduction;
    //其他奖励值
    @BindView(R.id.tv_bonus)
    TextView tv_bonus;
    //差旅报销
    @BindView(R.id.tv_travelExpenses)
    TextView tv_travelExpenses;

    /**
     * Held as strings and reused by tv_date() to preselect the picker; onResume overwrites both
     * with the current year and month.
     */
    private String year;
    private String month;

    //出勤天数
    @BindView(R.id.tv_worktime)
    TextView tv_worktime;

    /**
     * Built once in onCreate and only shown on a tap of the date label, so tv_date() relies on
     * initDatePicker having run.
     */
    private DatePicker datePicker;
    /**
     * The observer of the latest request only; it is replaced on every load.
     */
    private BaseHttpObserver<PersonalAccountBean> observer;
    /**
     * Read once from shared preferences in onCreate and passed unchanged to every request together
     * with token.
     */
    private String companyCode;
    private String token;
    //各项奖励布局
    private View bonusView;
    //各项奖励弹窗
    private Dialog bonusDialog;
    /**
     * Not bound by ButterKnife: these are assigned by findViewById inside initBonusPopup and stay
     * null until it runs.
     */
    private TextView
            bonusTitle,
            documentaryCommissionView,
            salesCommissionView,
            fullMonthView,
            fullQuarterView,
            ondutyFullView,
            ondutyHalfView,
            seniorityAwardView,
            otherBonusView;
    //各项津贴布局
    private View subsidyView;
    //各项津贴弹窗
    private Dialog subsidyDialog;
    /**
     * Assigned in initSubsidyPopup from the subsidy dialog's layout, not from the activity layout.
     */
    private TextView
            subsidyTitle,
            dinnerView,
            houseSubsidyView,
            mealSubsidyView,
            newsletterSubsidyView,
            trafficSubsidyView,
            overdurationValView,
            overhourValView,
            otherSubsidyView;
    //扣款事项布局
    private View deductionView;
    //扣款事项弹窗
    private Dialog deductionDialog;
    /**
     * Assigned in initDeductionPopup; the observer writes each deduction item here prefixed with a
     * minus sign.
     */
    private TextView
            deductionTitle,
            absenteeismView,
            earlyamountView,
            lateamountView,
            leakView,
            leaveView,
            monthLastAmountView,
            otherDeductionView,
            rentView,
            waterView,
            electricityView;

    /**
     * Shows progress, requests the account for the given month and fills every summary and dialog
     * view from the result. complete hides the progress indicator.
     */
    private void loadAccounting(String token, String companyCode, String year, String month) {
        showProgress("");
        // The previous request's observer is handed to disposeObserver before the field is
        // replaced, so the field always refers to the newest request.
        BaseHttpObserver.disposeObserver(observer);
        observer = new BaseHttpObserver<PersonalAccountBean>() {
            @Override
            public void next(PersonalAccountBean data, int count) {
                // Only realSalary decides between the two branches; when it is null every view is
                // reset to zero, which also clears figures left from a previously shown month.
                if (data.getRealSalary() != null) {
                    tv_realSalary.setText("￥" + data.getRealSalary());
                    tv_sumsalary.setText(data.getSumsalary());
                    // Social security and housing fund are shown as negatives by prefixing a minus
                    // sign to the server's text, not by changing the number.
                    tv_social.setText("-" + data.getSocial());
                    tv_fund.setText("-" + data.getFund());
                    tv_oversalary.setText(data.getOversalary());
                    tv_monthTopAmount.setText(data.getMonthTopAmount());
                    //差旅报销
                    tv_travelExpenses.setText(data.getTravelExpenses());
                    //各项津贴数据汇总
                    Float subsidy = Float.parseFloat(data.getDinner())
                            + Float.parseFloat(data.getHouseSubsidy())
                            + Float.parseFloat(data.getMealSubsidy())
                            + Float.parseFloat(data.getNewsletterSubsidy())
                            + Float.parseFloat(data.getOther())
                            + Float.parseFloat(data.getOverdurationVal())
                            + Float.parseFloat(data.getOverhourVal())
                            + Float.parseFloat(data.getTrafficSubsidy());
                    // The total is a Float turned into text, so whole sums keep a decimal: items
                    // of 10.5 and 20 with the rest 0 show as 30.5, and all items 20 show as 160.0.
                    tv_subsidy.setText(subsidy + "");
                    // The dialog title repeats the same total that the summary row shows, so the
                    // two always agree.
                    subsidyTitle.setText("各项津贴：" + subsidy);
                    dinnerView.setText(data.getDinner());
                    houseSubsidyView.setText(data.getHouseSubsidy());
                    mealSubsidyView.setText(data.getMealSubsidy());
                    newsletterSubsidyView.setText(data.getNewsletterSubsidy());
                    trafficSubsidyView.setText(data.getTrafficSubsidy());
                    overdurationValView.setText(data.getOverdurationVal());
                    overhourValView.setText(data.getOverhourVal());
                    otherSubsidyView.setText(data.getOther());
                    //扣款事项
                    Float deduction = Float.parseFloat(data.getAbsenteeism())
                            + Float.parseFloat(data.getEarlyamount())
                            + Float.parseFloat(data.getLateamount())
                            + Float.parseFloat(data.getLeak())
                            + Float.parseFloat(data.getLeave())
                            + Float.parseFloat(data.getOtherDeduction())
                            + Float.parseFloat(data.getElectricity())
                            + Float.parseFloat(data.getWater())
                            + Float.parseFloat(data.getRent())
                            + Float.parseFloat(data.getMonthLastAmount());
                    // The deduction sum is positive and only the displayed text gets the minus
                    // sign: items adding to 15 show as -15.0.
                    tv_deduction.setText("-" + deduction);
                    deductionTitle.setText("扣款事项：-" + deduction);
                    // Each item keeps the server's original string with a minus sign in front, so
                    // an item of 0 shows as -0.
                    absenteeismView.setText("-" + data.getAbsenteeism());
                    earlyamountView.setText("-" + data.getEarlyamount());
                    lateamountView.setText("-" + data.getLateamount());
                    leakView.setText("-" + data.getLeak());
                    leaveView.setText("-" + data.getLeave());
                    monthLastAmountView.setText("-" + data.getMonthLastAmount());
                    otherDeductionView.setText("-" + data.getOtherDeduction());
                    rentView.setText("-" + data.getRent());
                    waterView.setText("-" + data.getWater());
                    electricityView.setText("-" + data.getElectricity());
                    //其他奖励
                    Float bonus = Float.parseFloat(data.getDocumentaryCommission())
                            + Float.parseFloat(data.getFullMonth())
                            + Float.parseFloat(data.getFullQuarter())
                            + Float.parseFloat(data.getOndutyFull())
                            + Float.parseFloat(data.getOndutyHalf())
                            + Float.parseFloat(data.getOtherBonus())
                            + Float.parseFloat(data.getSalesCommission())
                            + Float.parseFloat(data.getSeniorityAward());
                    // Bonus total is built the same way as the subsidy total: the sum of the eight
                    // bonus items, shown without a sign.
                    tv_bonus.setText(bonus + "");
                    bonusTitle.setText("额外奖励金：" + bonus);
                    documentaryCommissionView.setText(data.getDocumentaryCommission());
                    salesCommissionView.setText(data.getSalesCommission());
                    fullMonthView.setText(data.getFullMonth());
                    fullQuarterView.setText(data.getFullQuarter());
                    ondutyFullView.setText(data.getOndutyFull());
                    ondutyHalfView.setText(data.getOndutyHalf());
                    seniorityAwardView.setText(data.getSeniorityAward());
                    otherBonusView.setText(data.getOtherBonus());
                } else {
                    // Zero values here carry no minus sign, unlike the negative-prefixed values of
                    // the populated branch.
                    tv_realSalary.setText("￥0");
                    tv_sumsalary.setText("0");
                    tv_social.setText("0");
                    tv_fund.setText("0");
                    tv_oversalary.setText("0");
                    tv_monthTopAmount.setText("0");
                    tv_travelExpenses.setText("0");
                    tv_subsidy.setText("0");
                    subsidyTitle.setText("各项津贴：0");
                    dinnerView.setText("0");
                    houseSubsidyView.setText("0");
                    mealSubsidyView.setText("0");
                    newsletterSubsidyView.setText("0");
                    trafficSubsidyView.setText("0");
                    overdurationValView.setText("0");
                    overhourValView.setText("0");
                    otherSubsidyView.setText("0");
                    tv_deduction.setText("0");
                    deductionTitle.setText("扣款事项：0");
                    absenteeismView.setText("0");
                    earlyamountView.setText("0");
                    lateamountView.setText("0");
                    leakView.setText("0");
                    leaveView.setText("0");
                    monthLastAmountView.setText("0");
                    otherDeductionView.setText("0");
                    rentView.setText("0");
                    waterView.setText("0");
                    electricityView.setText("0");
                    tv_bonus.setText("0");
                    bonusTitle.setText("额外奖励金：0");
                    documentaryCommissionView.setText("0");
                    salesCommissionView.setText("0");
                    fullMonthView.setText("0");
                    fullQuarterView.setText("0");
                    ondutyFullView.setText("0");
                    ondutyHalfView.setText("0");
                    seniorityAwardView.setText("0");
                    otherBonusView.setText("0");
                }
            }

            @Override
            public void complete() {
                // The progress indicator shown at the start of loadAccounting is hidden here.
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                // The failure is shown to the user as a toast of the exception's text.
                ToastUtils.show(e.toString());
            }
        };
        // The observer is passed to the request so next, complete and error run for this month's
        // response.
        OfficeManagerModel.getInstance()
                .getCurrentAccounting(token, companyCode, year, month, observer);
    }

    /**
     * Builds the bonus dialog once; later loads only change its texts, and lv_bonus just shows it.
     */
    private void initBonusPopup() {
        bonusView = View.inflate(this, R.layout.popup_bonus, null);
        bonusDialog = new Dialog(this, R.style.BottomDialog);
        bonusDialog.setContentView(bonusView);
        // Layout params are read after setContentView because a view inflated with a null parent
        // has none until it is attached; widening to the screen width makes the sheet span the
        // display.
        ViewGroup.LayoutParams params = bonusView.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        bonusView.setLayoutParams(params);
        // Bottom gravity plus the slide animation style make the dialog appear as a sheet from the
        // bottom edge.
        bonusDialog.getWindow().setGravity(Gravity.BOTTOM);
        bonusDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        bonusDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bonusTitle = bonusView.findViewById(R.id.tv_title);
        documentaryCommissionView = bonusView.findViewById(R.id.tv_documentaryCommission);
        salesCommissionView = bonusView.findViewById(R.id.tv_salesCommission);
        fullMonthView = bonusView.findViewById(R.id.tv_fullMonth);
        fullQuarterView = bonusView.findViewById(R.id.tv_fullQuarter);
        ondutyFullView = bonusView.findViewById(R.id.tv_ondutyFull);
        ondutyHalfView = bonusView.findViewById(R.id.tv_ondutyHalf);
        seniorityAwardView = bonusView.findViewById(R.id.tv_seniorityAward);
        otherBonusView = bonusView.findViewById(R.id.tv_otherBonus);
        // Tapping the title, which shows the total, is the dialog's close action.
        bonusTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bonusDialog.dismiss();
            }
        });
    }

    /**
     * Same setup as initBonusPopup, using the deduction layout and its ten item views.
     */
    private void initDeductionPopup() {
        deductionView = View.inflate(this, R.layout.popup_deduction, null);
        deductionDialog = new Dialog(this, R.style.BottomDialog);
        deductionDialog.setContentView(deductionView);
        ViewGroup.LayoutParams params = deductionView.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        deductionView.setLayoutParams(params);
        deductionDialog.getWindow().setGravity(Gravity.BOTTOM);
        deductionDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        deductionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        deductionTitle = deductionView.findViewById(R.id.tv_title);
        absenteeismView = deductionView.findViewById(R.id.tv_absenteeism);
        earlyamountView = deductionView.findViewById(R.id.tv_earlyamount);
        lateamountView = deductionView.findViewById(R.id.tv_lateamount);
        leakView = deductionView.findViewById(R.id.tv_leak);
        leaveView = deductionView.findViewById(R.id.tv_leave);
        monthLastAmountView = deductionView.findViewById(R.id.tv_monthLastAmount);
        otherDeductionView = deductionView.findViewById(R.id.tv_otherDeduction);
        rentView = deductionView.findViewById(R.id.tv_rent);
        waterView = deductionView.findViewById(R.id.tv_water);
        electricityView = deductionView.findViewById(R.id.tv_electricity);
        deductionTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deductionDialog.dismiss();
            }
        });

    }

    /**
     * Same setup as initBonusPopup, using the subsidy layout and its eight item views.
     */
    private void initSubsidyPopup() {
        subsidyView = View.inflate(this, R.layout.popup_subsidy, null);
        subsidyDialog = new Dialog(this, R.style.BottomDialog);
        subsidyDialog.setContentView(subsidyView);
        ViewGroup.LayoutParams params = subsidyView.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        subsidyView.setLayoutParams(params);
        subsidyDialog.getWindow().setGravity(Gravity.BOTTOM);
        subsidyDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        subsidyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        subsidyTitle = subsidyView.findViewById(R.id.tv_title);
        dinnerView = subsidyView.findViewById(R.id.tv_dinner);
        houseSubsidyView = subsidyView.findViewById(R.id.tv_houseSubsidy);
        mealSubsidyView = subsidyView.findViewById(R.id.tv_mealSubsidy);
        newsletterSubsidyView = subsidyView.findViewById(R.id.tv_newsletterSubsidy);
        trafficSubsidyView = subsidyView.findViewById(R.id.tv_trafficSubsidy);
        overdurationValView = subsidyView.findViewById(R.id.tv_overdurationVal);
        overhourValView = subsidyView.findViewById(R.id.tv_overhourVal);
        otherSubsidyView = subsidyView.findViewById(R.id.tv_other);
        subsidyTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subsidyDialog.dismiss();
            }
        });
    }

    /**
     * The picker's range ends at 23:59 of the current day, so future months cannot be chosen.
     */
    private void initDatePicker() {
        String time = DateUtils.getCurrentDate("-", "-", "") + " 23:59";
        datePicker = new DatePicker(this, new DatePicker.OnDateSelectListener() {
            @Override
            public void onDateSelected(long timeStamp) {
                // Only the date part before the first space is used; split on hyphens, index 0
                // gives the year and index 1 the month, and the day is dropped.
                String time = TimeFormatUtils.format(timeStamp, true);
                year = time.substring(0, time.indexOf(" ")).split("-")[0];
                month = time.substring(0, time.indexOf(" ")).split("-")[1];
                tv_date.setText(year + "年" + month + "月");
                // Picking a month updates the label and reloads immediately; no confirm step is
                // needed.
                loadAccounting(token, companyCode, year, month);
            }
        }, "2020-01-01 00:00", time, "选择月份");
        datePicker.setCancelable(true);
        datePicker.setScrollLoop(false);
        // Hours, minutes and seconds are hidden so the picker chooses a date, of which only year
        // and month are used.
        datePicker.setShowHourMinute(false);
        datePicker.setShowSeconds(false);
        datePicker.setShowAnimation(true);
    }


    /**
     * Closes this screen.
     */
    public void back(View view) {
        finish();
    }

    /**
     * Builds views and helpers only; the first data load is left to onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_account);
        StatusBarUtils.setStatusBar(this, false);
        // Must follow setContentView, since the bindings look the views up in the inflated layout.
        ButterKnife.bind(this);
        companyCode = SpUtils.getInstance(this).getString("shoes_cmp", "");
        // The token defaults to null while the company code defaults to an empty string; both are
        // passed as they are to every request.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        // All four init calls must precede the first loadAccounting in onResume, because the
        // observer writes into the dialogs' views.
        initDatePicker();
        initBonusPopup();
        initSubsidyPopup();
        initDeductionPopup();
    }

    @Override
    protected void onResume() {
        // Runs on each return to the screen and always resets to the current month, discarding a
        // month picked earlier.
        super.onResume();
        year = DateUtils.getCurrentYear() + "";
        month = DateUtils.getCurrentMonth() + "";
        tv_date.setText(year + "年" + month + "月");
        loadAccounting(token, companyCode, year, month);
    }

    @OnClick(R.id.tv_date)
    public void tv_date() {
        // Opens the picker on the first day of the shown month, or on today when year is empty.
        datePicker.show(StringUtils.isEmpty(year) ? DateUtils.getCurrentDate("-", "-", "") + " 00:00" : year + "-" + month + "-01 00:00");
    }

    //展开各项奖励详细布局
    @OnClick(R.id.lv_bonus)
    public void lv_bonus() {
        // The dialog already holds the values from the last load; no request is made here.
        bonusDialog.show();
    }

    //展开各项津贴详细布局
    @OnClick(R.id.lv_subsidy)
    public void lv_subsidy() {
        subsidyDialog.show();
    }

    //展开扣款事项详细布局
    @OnClick(R.id.lv_deduction)
    public void lv_deduction() {
        deductionDialog.show();
    }
}
