/*
 * Draws a bar chart of a month's daily records, with one bar per list item. newInstance copies the
 * list into the fragment's arguments, and onCreate reads it back. onCreateView then places item i
 * at x = i and labels it with that item's date. The bar height comes from value and the legend
 * text from label. MonthStatisticOfPriceFragment overrides both to chart getSumMoney instead of
 * getSumUnit over the same layout.
 */
package com.jalmeria.shoes2.A25175Fragment.Employee.Meter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.jalmeria.shoes2.A25175Bean.Meter.ScanReocrdMonthStatisicBean;
import com.jalmeria.shoes2.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The "产量" tab of the monthly piecework statistic: one bar per day of the month with the pairs
 * scanned that day.
 */
public class MonthStatisticOfNumFragment extends Fragment {

    /**
     * Starts empty, so when the arguments are missing or hold no list, onCreateView draws a chart
     * with no bars.
     */
    private List<ScanReocrdMonthStatisicBean.MonthDataBean> monthData = new ArrayList<>();

    public static MonthStatisticOfNumFragment newInstance(List<ScanReocrdMonthStatisicBean.MonthDataBean> monthData) {
        return with(new MonthStatisticOfNumFragment(), monthData);
    }

    /**
     * Shared by both factories, it takes an already built fragment so each subclass gets its own
     * type back. The list is copied into an ArrayList because putSerializable needs a
     * Serializable, and an ArrayList always is one. A null monthData throws here.
     */
    static <F extends MonthStatisticOfNumFragment> F with(F fragment, List<ScanReocrdMonthStatisicBean.MonthDataBean> monthData) {
        Bundle args = new Bundle();
        args.putSerializable("monthData", new ArrayList<>(monthData));
        fragment.setArguments(args);
        return fragment;
    }

    /** The bar height for one day. */
    float value(ScanReocrdMonthStatisicBean.MonthDataBean day) {
        return day.getSumUnit();
    }

    String label() {
        return "产量";
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Serializable data = getArguments().getSerializable("monthData");
            if (data != null) {
                // The unchecked cast holds because with stores an ArrayList of these beans under
                // this key.
                monthData = (List<ScanReocrdMonthStatisicBean.MonthDataBean>) data;
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_month_statistic, container, false);
        BarChart chart = view.findViewById(R.id.chart);
        chart.getDescription().setEnabled(false);
        List<BarEntry> entries = new ArrayList<>();
        List<String> days = new ArrayList<>();
        // Index i is both the bar's x value and the position in days. IndexAxisValueFormatter
        // therefore labels x = 3 with the fourth item's date.
        for (int i = 0; i < monthData.size(); i++) {
            entries.add(new BarEntry(i, value(monthData.get(i))));
            days.add(monthData.get(i).getDate());
        }
        chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(days));
        chart.setData(new BarData(new BarDataSet(entries, label())));
        // Both axes animate over 1000 ms.
        chart.animateXY(1000, 1000);
        return view;
    }
}
