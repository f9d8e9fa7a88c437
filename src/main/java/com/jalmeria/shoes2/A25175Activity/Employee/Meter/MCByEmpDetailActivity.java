/*
 * Shows the totals and detail rows of one MeterCheckBean that arrives in the launching intent.
 * onCreate binds the views, reads the unit display mode and the two unit labels from stored
 * settings, and takes the bean from the intent. onResume then calls refreshDetail, which fills the
 * name, number, quantity total and price total and attaches a list adapter for the bean's detail
 * rows. The display is rebuilt on every resume, so the bean and the settings have to be loaded in
 * onCreate before this happens.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Meter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.jalmeria.shoes2.A25175Adapter.Meter.MCheckByEmpDetailAdapter;
import com.jalmeria.shoes2.A25175Bean.Meter.MeterCheckBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.R;

public class MCByEmpDetailActivity extends BaseActivity {
    @BindView(R.id.ename)
    TextView tv_ename;
    @BindView(R.id.enumber)
    TextView tv_enumber;
    @BindView(R.id.sumUnit)
    TextView tv_sumUnit;
    @BindView(R.id.sumPrice)
    TextView tv_sumPrice;
    @BindView(R.id.list)
    RecyclerView rv_list;
    private MCheckByEmpDetailAdapter adapter;
    private MeterCheckBean checkBean;
    /**
     * Picks the format of the quantity total in refreshDetail: 0, 1 or 2. Any other value leaves
     * the sum text unchanged.
     */
    private int unitMode;
    private String pieceUnit;
    private String pairUnit;

    /**
     * 刷新界面
     */
    private void refreshDetail() {
        tv_ename.setText(checkBean.getEname());
        tv_enumber.setText("客户编号：" + checkBean.getEnumber());
        // Mode 0 example: amount 3, piece label 件, unit sum 36 and pair label 双 give "3件=36双".
        // Mode 2 puts getSumPart between the pieces and the equals sign, for example "3件5双=41双".
        if (unitMode == 0) {
            tv_sumUnit.setText(checkBean.getSumAmount() + pieceUnit + "=" + checkBean.getSumUnit() + pairUnit);
        } else if (unitMode == 1) {
            tv_sumUnit.setText(checkBean.getSumUnit() + pairUnit);
        } else if (unitMode == 2) {
            tv_sumUnit.setText(checkBean.getSumAmount() + pieceUnit + checkBean.getSumPart() + pairUnit + "=" + checkBean.getSumUnit() + pairUnit);
        }
        // For a plain string of "1234.50", the part before the dot ("1234") is parsed as a long
        // and grouped, and ".50" is appended. This relies on the string containing a dot.
        String sumPrice = StringUtils.toPlainString(StringUtils.round(Float.parseFloat(checkBean.getSumPrice1())));
        // integer part is grouped, decimal part is appended as is
        tv_sumPrice.setText("￥" + StringUtils.formatGrouped(Long.parseLong(sumPrice.substring(0, sumPrice.indexOf(".")))) + sumPrice.substring(sumPrice.indexOf(".")));
        // A new adapter is built on each resume and given the bean's detail list.
        adapter = new MCheckByEmpDetailAdapter(this);
        adapter.setData(checkBean.getDetail());
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(adapter);
    }

    /**
     * Closes this screen. It takes a View, which matches the signature Android uses for click
     * handlers.
     */
    public void back(View view) {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_c_by_emp_detail);
        // This must follow setContentView, because binding looks up the ids in the inflated
        // layout.
        ButterKnife.bind(this);

        unitMode = SpUtils.getInstance(this).getInt("company_unit", 0);
        pieceUnit = SpUtils.getInstance(this).getString("jian", "件");
        pairUnit = SpUtils.getInstance(this).getString("shuang", "双");
        // Read here, before the first onResume, because refreshDetail dereferences it.
        checkBean = (MeterCheckBean) getIntent().getSerializableExtra("bean");
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshDetail();
    }
}
