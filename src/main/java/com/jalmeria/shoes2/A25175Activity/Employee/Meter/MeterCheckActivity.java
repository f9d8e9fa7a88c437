/*
 * Shows meter check data for a chosen date window and shift, split into two tabs: by record and by
 * employee. onCreate reads the saved company code and token, asks the server for the shift
 * settings, and builds the tabs for today from 00:00:00 to 23:59:59. The server reply fills the
 * shift list that backs the shift picker. The date range picker and the shift picker both rewrite
 * the shared startDateTime and endDateTime fields, update the date label and rebuild the pager, so
 * the fragments always get the current window as strings. startDate is the day that a picked shift
 * window is anchored to.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Meter;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.shuntong.a25175utils.DateRangePicker;
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Adapter.Account.FragmentAdapter2;
import com.jalmeria.shoes2.A25175Bean.Employee.CompanyAccountBean;
import com.jalmeria.shoes2.A25175Bean.Meter.MeterSetBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Fragment.Employee.Meter.MeterCheckByEmpFragment;
import com.jalmeria.shoes2.A25175Fragment.Employee.Meter.MeterCheckByRecordFragment;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.MeterManagerModel;
import com.jalmeria.shoes2.A25175Utils.AccountPickerDialog;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

public class MeterCheckActivity extends BaseActivity {
    /**
     * Static reference set in each onCreate so other code can reach the activity through
     * getInstance; it holds the most recently created instance.
     */
    public static MeterCheckActivity instance;
    @BindView(R.id.date)
    TextView tv_date;
    @BindView(R.id.classes)
    TextView tv_classes;
    @BindView(R.id.lv_classes)
    LinearLayout lv_classes;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private DateRangePicker datePicker;
    /**
     * Full window handed to the fragments, written as a date, a space, then a time; date() relies
     * on that space to cut out the date part.
     */
    private String startDateTime="",endDateTime="";
    /**
     * Date-only bounds from the range picker; choosing a shift reads only startDate.
     */
    private String startDate="",endDate="";

    private String token,companyCode;
    private BaseHttpObserver<MeterSetBean> meterSetObserver;
    private AccountPickerDialog classPicker;
    /**
     * Currently chosen shift, kept so selectCurrentClass can open the picker at it.
     */
    private String selectedName,selectedStartTime,selectedEndTime;
    /**
     * Shift entries for the picker: the all-day entry first, then day and night entries when the
     * server sends them; empty until the settings reply arrives.
     */
    private List<CompanyAccountBean> classList = new ArrayList<>();
    private FragmentAdapter2 pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();

    public static MeterCheckActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meter_check);
        ButterKnife.bind(this);
        instance=this;
        companyCode = SpUtils.getInstance(this).getString("shoes_cmp","");
        token=SpUtils.getInstance(this).getString("shoes_token",null);
        // The request is asynchronous and the observer fills classList and the picker later, so
        // the pager built below starts with the plain whole-day window.
        loadMeterSet(token,companyCode);

        // The range picker must exist before the date label can be tapped, because date() calls
        // show on it.
        showDatePicker();
        startDate=DateUtils.getCurrentDate("-","-","");
        endDate=DateUtils.getCurrentDate("-","-","");
        // Today's date with fixed times gives a whole-day window, matching the all-day entry that
        // is selected by default once the settings load.
        startDateTime=DateUtils.getCurrentDate("-","-","")+" 00:00:00";
        endDateTime=DateUtils.getCurrentDate("-","-","")+" 23:59:59";
        tv_date.setText(startDateTime+"至"+endDateTime);

        setupViewPager(startDateTime,endDateTime);
    }

    private void loadMeterSet(String token,String companyCode){
        showProgress("");
        // Disposes any earlier request so that only one observer delivers into classList.
        BaseHttpObserver.disposeObserver(meterSetObserver);
        meterSetObserver = new BaseHttpObserver<MeterSetBean>() {
            @Override
            public void next(MeterSetBean result, int count) {
                if (result!=null){
                    CompanyAccountBean bean_all = new CompanyAccountBean();
                    bean_all.setName("全天(00:00:00-23:59:59)");
                    bean_all.setCdate("00:00:00");
                    bean_all.setUdate("23:59:59");
                    classList.add(bean_all);
                    // getDay is read as a two-element list (start, end) and getMid as the split
                    // point, giving a morning entry from day[0] to mid and an afternoon entry from
                    // mid to day[1].
                    if (result.getDay()!=null){
                        CompanyAccountBean bean = new CompanyAccountBean();
                        bean.setName("白班上午("+result.getDay().get(0)+"-"+result.getMid()+")");
                        bean.setCdate(result.getDay().get(0));
                        bean.setUdate(result.getMid());
                        classList.add(bean);

                        CompanyAccountBean bean2 = new CompanyAccountBean();
                        bean2.setName("白班下午("+result.getMid()+"-"+result.getDay().get(1)+")");
                        bean2.setCdate(result.getMid());
                        bean2.setUdate(result.getDay().get(1));
                        classList.add(bean2);
                    }

                    // The night entry spans night[0] to night[1] and may end past midnight, which
                    // the shift picker listener handles.
                    if (result.getNight()!=null){
                        CompanyAccountBean bean3 = new CompanyAccountBean();
                        bean3.setName("晚班("+result.getNight().get(0)+"-"+result.getNight().get(1)+")");
                        bean3.setCdate(result.getNight().get(0));
                        bean3.setUdate(result.getNight().get(1));
                        classList.add(bean3);
                    }

                    // The default selection is the all-day entry at index 0, which is always added
                    // just above.
                    selectedName=classList.get(0).getName();
                    selectedStartTime=classList.get(0).getCdate();
                    selectedEndTime=classList.get(0).getUdate();

                    // The picker is created only for a non-null reply; when the reply is null the
                    // shift row is hidden, classPicker stays null and classList stays empty.
                    showClassPicker();
                }else {
                    lv_classes.setVisibility(View.GONE);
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
        MeterManagerModel.getInstance().getMeterSet(token, companyCode, meterSetObserver);
    }

    private void showClassPicker(){
        classPicker = new AccountPickerDialog(this, new AccountPickerDialog.AccountSelectListener() {
            @Override
            public void onAccountSelected(CompanyAccountBean account) {
                selectedName = account.getName();
                selectedStartTime = account.getCdate();
                selectedEndTime = account.getUdate();
                // The label shows the name up to the opening parenthesis, dropping the time range:
                // "全天(00:00:00-23:59:59)" is shown as "全天".
                tv_classes.setText(account.getName().substring(0,account.getName().indexOf("(")));

                // A night shift that crosses midnight ends on the next calendar day: with start
                // 20:00 and end 06:00 the window runs from startDate 20:00 to the day after
                // startDate at 06:00. Other shifts use startDate for both ends, so only the first
                // day of a picked range is used.
                if (selectedName.contains("晚班")&&DateUtils.crossesMidnight(selectedStartTime,selectedEndTime)){ //当前是晚班且时间工作日期和物理日期不一致
                    startDateTime=startDate+" "+selectedStartTime;
                    endDateTime=DateUtils.getNextDay(startDate)+" "+selectedEndTime;
                }else{
                    startDateTime=startDate+" "+selectedStartTime;
                    endDateTime=startDate+" "+selectedEndTime;
                }

                tv_date.setText(startDateTime+"至"+endDateTime);
                setupViewPager(startDateTime,endDateTime);
            }
        },classList);
        classPicker.setTouchOutsideCancel(true);
        classPicker.setLoop(false);
        classPicker.setShowAnimation(true);
    }

    private void showDatePicker(){
        // Today is the latest date that can be picked; the earliest is the fixed constant passed
        // below.
        String max_date = DateUtils.getCurrentDate("-","-","");
        datePicker = new DateRangePicker(this, new DateRangePicker.DateRangeListener() {
            @Override
            public void onDateRangeSelected(String start, String end) {
                startDate=start;
                endDate=end;
                // An empty start means no range was picked, so both ends fall back to today.
                if (StringUtils.isEmpty(startDate)){
                    startDate=endDate=DateUtils.getCurrentDate("-","-","");
                }

                //默认选择全天
                startDateTime=startDate+" 00:00:00";
                endDateTime=endDate+" 23:59:59";
                // A new date range resets the shift to all-day, so an earlier shift choice does
                // not carry over to the new dates.
                selectedName="全天(00:00:00-23:59:59)";
                selectedStartTime="00:00:00";
                selectedEndTime="23:59:59";
                tv_classes.setText(selectedName.substring(0,selectedName.indexOf("(")));
                tv_date.setText(startDateTime+"至"+endDateTime);

                setupViewPager(startDateTime,endDateTime);
            }
        },"2020-01-01",max_date,"开始时间","结束时间");
        datePicker.setTouchOutsideCancel(true);
        datePicker.setLoop(false);
        datePicker.setShowAnimation(true);
    }

    /**
     * Builds new fragments and a new adapter on every call rather than updating the old ones, so
     * both tabs restart with the given window; titles and fragments are added in matching order.
     */
    public void setupViewPager(String startTime,String endTime) {
        List<String> list = new ArrayList<>();
        fragments = new ArrayList<>();

        list.add("按记录");
        fragments.add(MeterCheckByRecordFragment.newInstance(startTime,endTime));
        list.add("按员工");
        fragments.add(MeterCheckByEmpFragment.newInstance(startTime,endTime));

        String[] titles = list.toArray(new String[list.size()]);
        pagerAdapter = new FragmentAdapter2(getSupportFragmentManager(), fragments);
        pagerAdapter.setTitles(titles);

        viewpager.setAdapter(pagerAdapter);
        // Runs after setAdapter so the tabs take their titles from the new adapter.
        tablayout.setupWithViewPager(viewpager);
    }

    public void back(View v) {
        this.finish();
    }

    @OnClick(R.id.date)
    public void date(){
        String max_date,start_date;
        if (StringUtils.isEmpty(startDateTime)){
            max_date=DateUtils.getCurrentDate("-","-","-");
        }else {
            max_date=startDateTime.substring(0,startDateTime.indexOf(" "));
        }
        if (StringUtils.isEmpty(startDateTime)){
            start_date = DateUtils.getCurrentDate("-","-","");
        }else {
            start_date = startDateTime.substring(0,startDateTime.indexOf(" "));
        }
        String end_date;
        if (StringUtils.isEmpty(endDateTime)){
            end_date = DateUtils.getCurrentDate("-","-","");
        }else {
            end_date = endDateTime.substring(0,endDateTime.indexOf(" "));
        }
        datePicker.show(start_date, end_date,max_date,0);
    }

    @OnClick(R.id.lv_classes)
    public void lv_classes(){
        // classList is filled only when a settings reply arrives, which is also when classPicker
        // is created, so this check keeps show from running on a null picker.
        if (classList.size()>0){
            selectCurrentClass();
        }else {
            ToastUtils.show("暂无班次！");
        }
    }

    /**
     * Wraps the current selection in a new bean so the picker can open with it already chosen.
     */
    public void selectCurrentClass(){
        CompanyAccountBean bean_current = new CompanyAccountBean();
        bean_current.setName(selectedName);
        bean_current.setCdate(selectedStartTime);
        bean_current.setUdate(selectedEndTime);
        classPicker.show(bean_current);
    }
}
