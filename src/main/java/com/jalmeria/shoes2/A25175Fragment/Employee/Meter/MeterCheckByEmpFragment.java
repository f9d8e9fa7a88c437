/*
 * Loads meter-check scan records for a date range, groups them per employee, and shows one summed
 * row per employee plus overall totals. onCreateView reads the token, unit mode and unit labels
 * from SpUtils. setupList then builds the adapter, resets records and calls loadData, which sends
 * the argument dates to queryRecords. The response observer removes duplicate employee ids, builds
 * one MeterCheckBean per id with its detail rows and running sums, and fills the summary texts
 * according to unitMode. Tapping a row opens a detail screen carrying that employee's bean.
 */
package com.jalmeria.shoes2.A25175Fragment.Employee.Meter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.Meter.MCByEmpDetailActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Meter.MeterCheckActivity;
import com.jalmeria.shoes2.A25175Adapter.Meter.MeterCheckByEmpListAdapter;
import com.jalmeria.shoes2.A25175Bean.Meter.MeterCheckBean;
import com.jalmeria.shoes2.A25175Bean.Meter.MeterCheckByEmpBean;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.MeterManagerModel;
import com.jalmeria.shoes2.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MeterCheckByEmpFragment extends Fragment {
    private String companyCode;
    private String token;
    /**
     * Selects the summary text format: 0, 1 and 2 each have a branch below, and any other value
     * leaves tv_sum_unit unchanged.
     */
    private int unitMode;
    private String pieceUnit;
    private String pairUnit;

    private Activity activity;
    @BindView(R.id.list)
    RecyclerView rv_list;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.sum_unit)
    TextView tv_sum_unit;
    @BindView(R.id.sum_price)
    TextView tv_sum_price;


    /**
     * These empty defaults remain only when the fragment has no arguments.
     */
    private String startDate = "";
    private String endDate = "";
    //列表数据
    private List<MeterCheckBean> records;
    //列表适配器
    private MeterCheckByEmpListAdapter listAdapter;


    private void loadData() {
        queryRecords(token, startDate, endDate);
    }


    private BaseHttpObserver<MeterCheckByEmpBean> recordObserver;

    private void queryRecords(String token, String beginTime, String endTime) {
        MeterCheckActivity.getInstance().showProgress("");
        // The previous request's observer is disposed before a new one replaces it.
        BaseHttpObserver.disposeObserver(recordObserver);
        recordObserver = new BaseHttpObserver<MeterCheckByEmpBean>() {
            @Override
            public void next(MeterCheckByEmpBean meterCheckByEmpBean, int count) {
                // A non-empty array is grouped per employee. An empty one shows the empty view
                // with zero totals.
                if (meterCheckByEmpBean.getArray().size() > 0) {
                    List<String> Eids = new ArrayList<>();
                    for (MeterCheckByEmpBean.ArrayBean arrayBean : meterCheckByEmpBean.getArray()) {
                        Eids.add(arrayBean.getEid());
                    }
                    //去除重复的员工ID
                    for (int i = 0; i < Eids.size(); i++) {
                        // j runs from the end down to i + 1, so removing index j never shifts
                        // entries not yet visited, and the first occurrence of each id is kept.
                        // Example: [A,B,A,C,B] becomes [A,B,C,B] at i=0, then [A,B,C] at i=1.
                        for (int j = Eids.size() - 1; j > i; j--) {
                            if (Eids.get(i).equals(Eids.get(j))) {
                                Eids.remove(j);
                            }
                        }
                    }

                    //按员工汇总
                    for (int a = 0; a < Eids.size(); a++) {

                        float sumPrice1 = 0;
                        float sumPrice2 = 0;
                        int sumUnit = 0;
                        int sumAmount = 0;
                        int sumPart = 0;

                        List<MeterCheckByEmpBean.ArrayBean> list = new ArrayList<>();
                        MeterCheckBean recordsBean = new MeterCheckBean();
                        // Every record is scanned for each id. Matches are added to the detail
                        // list, and the running sums are written to the bean after each match, so
                        // the bean ends holding the totals of all matches. Example: sumPrice1
                        // values "10.5" and "2" give 12.5, stored as "12.5".
                        for (int b = 0; b < meterCheckByEmpBean.getArray().size(); b++) {
                            if (Eids.get(a).equals(meterCheckByEmpBean.getArray().get(b).getEid())) {
                                recordsBean.setEid(meterCheckByEmpBean.getArray().get(b).getEid());
                                recordsBean.setEnumber(meterCheckByEmpBean.getArray().get(b).getEnumber());
                                recordsBean.setEname(meterCheckByEmpBean.getArray().get(b).getEname());
                                list.add(meterCheckByEmpBean.getArray().get(b));
                                // The price strings are parsed with Float.parseFloat, which throws
                                // on non-numeric text, and are summed in float precision.
                                sumPrice1 = sumPrice1 + Float.parseFloat(meterCheckByEmpBean.getArray().get(b).getSumPrice1());
                                recordsBean.setSumPrice1(String.valueOf(sumPrice1));
                                sumPrice2 = sumPrice2 + Float.parseFloat(meterCheckByEmpBean.getArray().get(b).getSumPrice2());
                                recordsBean.setSumPrice2(String.valueOf(sumPrice2));
                                sumUnit = sumUnit + meterCheckByEmpBean.getArray().get(b).getUnitSum();
                                recordsBean.setSumUnit(sumUnit);
                                sumAmount = sumAmount + meterCheckByEmpBean.getArray().get(b).getAmount();
                                recordsBean.setSumAmount(sumAmount);
                                sumPart = sumPart + meterCheckByEmpBean.getArray().get(b).getParts();
                                recordsBean.setSumPart(sumPart);

                            }
                        }
                        recordsBean.setDetail(list);
                        // Appends to records, which setupList creates empty once before the only
                        // loadData call.
                        records.add(recordsBean);
                    }

                    listAdapter.setData(records);
                    listAdapter.notifyDataSetChanged();
                    tv_empty.setVisibility(View.GONE);
                    rv_list.setVisibility(View.VISIBLE);
                    if (unitMode == 0) {
                        // The overall totals come from the server's getSum() object, not from the
                        // per-employee sums computed above.
                        tv_sum_unit.setText("共" + meterCheckByEmpBean.getSum().getSumAmount() +
                                pieceUnit + "=" + meterCheckByEmpBean.getSum().getSumUnit() +
                                pairUnit);
                    } else if (unitMode == 1) {
                        tv_sum_unit.setText("共" + meterCheckByEmpBean.getSum().getSumUnit() +
                                pairUnit);
                    } else if (unitMode == 2) {
                        tv_sum_unit.setText("共" + meterCheckByEmpBean.getSum().getSumAmount() +
                                pieceUnit + meterCheckByEmpBean.getSum().getSumParts() +
                                pairUnit + "=" + meterCheckByEmpBean.getSum().getSumUnit() +
                                pairUnit);
                    }
                    // The rounded, formatted total is split at its decimal point: the integer part
                    // goes to StringUtils.formatIntegerPart as a long, and the fraction from "."
                    // on is appended unchanged. For example, "1234.50" splits into 1234 and ".50".
                    // The split relies on priceSum containing a ".".
                    String priceSum = StringUtils.format(StringUtils.round(Float.parseFloat(meterCheckByEmpBean.getSum().getSumPrice1())));
                    tv_sum_price.setText("合计：￥" + StringUtils.formatIntegerPart(Long.parseLong(priceSum.substring(0, priceSum.indexOf(".")))) + priceSum.substring(priceSum.indexOf(".")));
                } else {
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_list.setVisibility(View.GONE);
                    if (unitMode == 0) {
                        // With no records, mode 0 still shows the server's sumUnit after the fixed
                        // 0 piece count.
                        tv_sum_unit.setText("共0" + pieceUnit + "=" + meterCheckByEmpBean.getSum().getSumUnit() + pairUnit);
                    } else if (unitMode == 1) {
                        tv_sum_unit.setText("共0" + pairUnit);
                    } else if (unitMode == 2) {
                        tv_sum_unit.setText("共0" + pieceUnit + "0" + pairUnit + "=0" + pairUnit);
                    }
                    tv_sum_price.setText("合计：￥0.00");
                }
            }

            @Override
            public void complete() {
                MeterCheckActivity.getInstance().dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        MeterManagerModel.getInstance().getQrCodeScanRecordSumGroupByEmp(token, beginTime, endTime, recordObserver);
    }

    private void setupList() {
        listAdapter = new MeterCheckByEmpListAdapter(activity);
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new MeterCheckByEmpListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v) {
                int pos = rv_list.getChildAdapterPosition(v);
                // A negative position means the view is not bound, so nothing is opened.
                if (pos < 0) {
                    return;
                }
                Intent intent = new Intent(activity, MCByEmpDetailActivity.class);
                // The bean, including its detail list, is sent as a Serializable extra. The cast
                // requires MeterCheckBean to implement Serializable.
                intent.putExtra("bean", (Serializable) records.get(pos));
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View v) {

            }
        });
        // records is created after the adapter and before loadData, because next() appends into
        // it.
        records = new ArrayList<>();
        loadData();
    }

    public static MeterCheckByEmpFragment newInstance(String startDate, String endDate) {
        MeterCheckByEmpFragment fragment = new MeterCheckByEmpFragment();
        Bundle args = new Bundle();
        args.putString("start", startDate);
        args.putString("end", endDate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be an Activity. It is the context for SpUtils, the adapter and the detail
        // Intent.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            startDate = getArguments().getString("start");
            endDate = getArguments().getString("end");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_meter_check_by_emp, container, false);
        ButterKnife.bind(this, view);
        companyCode = SpUtils.getInstance(activity).getString("shoes_cmp", "");
        token = SpUtils.getInstance(activity).getString("shoes_token", null);
        // Defaults apply when the company settings are missing: unit mode 0, and the stored piece
        // and pair labels fall back to "件" and "双".
        unitMode = SpUtils.getInstance(activity).getInt("company_unit", 0);
        pieceUnit = SpUtils.getInstance(activity).getString("jian", "件");
        pairUnit = SpUtils.getInstance(activity).getString("shuang", "双");
        setupList();
        return view;
    }

    @Override
    public void onDestroyView() {
        // The observer is disposed and dropped together with the view so the response no longer
        // reaches the cleared views.
        BaseHttpObserver.disposeObserver(recordObserver);
        recordObserver = null;
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }
}
