package com.jalmeria.shoes2.A25175Fragment.Employee.Meter;

import com.jalmeria.shoes2.A25175Bean.Meter.ScanReocrdMonthStatisicBean;

import java.util.List;

/**
 * The "工资" tab of the monthly piecework statistic: one bar per day with the wage earned that day.
 */
public class MonthStatisticOfPriceFragment extends MonthStatisticOfNumFragment {

    public static MonthStatisticOfPriceFragment newInstance(List<ScanReocrdMonthStatisicBean.MonthDataBean> monthData) {
        return with(new MonthStatisticOfPriceFragment(), monthData);
    }

    @Override
    float value(ScanReocrdMonthStatisicBean.MonthDataBean day) {
        return Float.parseFloat(day.getSumMoney());
    }

    @Override
    String label() {
        return "工资";
    }
}
