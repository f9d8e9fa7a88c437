/*
 * Builds the home screen shown after login, for both employees and customers. onCreateView reads
 * the session from SpUtils, sets up the icon grid and requests the company name, the packing units
 * and either the employee or the customer profile. A profile response leads to refreshPermissions,
 * by way of initPopupDialog for employees. refreshPermissions turns permission strings into flags
 * in LocalIconBeanRepository, updates launcher shortcuts, picks the shortcut section to show and
 * fills the common-icon grid. The packing response builds the period tabs and date picker, whose
 * choices call loadOrderAmount to redraw the pie chart.
 */
package com.jalmeria.shoes2.A25175Fragment.Employee;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.mikephil.charting.charts.PieChart;
import com.shuntong.a25175utils.DateRangePicker;
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.DensityUtils;
import com.shuntong.a25175utils.MaxHeightRecyclerView;
import com.shuntong.a25175utils.ObservableScrollView;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.shuntong.a25175utils.statusbar.StatusBarUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.ECartActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.EMainActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.FunctionActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.AddOrderActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.EOrderActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Personal.PersonalInfoActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Scan.ScanInActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Scan.ScanLoginActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Scan.ScanMeterActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Scan.ScanOrderActivity2;
import com.jalmeria.shoes2.A25175Activity.Employee.Scan.ScanOutActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Scan.ScanSearchActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.SearchActivity;
import com.jalmeria.shoes2.A25175Adapter.Employee.LocalIconListAdapter;
import com.jalmeria.shoes2.A25175Bean.CompanyBean;
import com.jalmeria.shoes2.A25175Bean.Customer.CustomerInfoBean;
import com.jalmeria.shoes2.A25175Bean.Employee.EmployeeInfoBean;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderAmountBean;
import com.jalmeria.shoes2.A25175Bean.Employee.SystemPackingBean;
import com.jalmeria.shoes2.A25175Bean.LocalIconBean;
import com.jalmeria.shoes2.A25175Bean.LocalIconBean2;
import com.jalmeria.shoes2.A25175Common.NewItemTouchHelper;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.LoginManagerModel;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalIconBean2Repository;
import com.jalmeria.shoes2.permission.LocalIconBeanRepository;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Implements the scroll view's listener so that onScrollChanged can fade the top bar in and out.
 * onCreateView registers this fragment with the scroll view.
 */
public class EHomeFragment extends Fragment implements ObservableScrollView.OnScrollListener {

    /**
     * Assigned in onAttach. Nearly every method uses it as the Context for preferences, resources,
     * Glide, shortcuts and intents, so they all assume the fragment is attached.
     */
    private Activity activity;

    // 手势滑动控制类
    private NewItemTouchHelper iconTouchHelper;

    // 请求数据回调
    private BaseHttpObserver<EmployeeInfoBean> employeeInfoObserver;
    private BaseHttpObserver<CustomerInfoBean> customerInfoObserver;
    private BaseHttpObserver<SystemPackingBean> packingObserver;
    private BaseHttpObserver<CompanyBean> companyObserver;
    private BaseHttpObserver<OrderAmountBean> orderAmountObserver;

    /**
     * Read once from SpUtils in onCreateView. A userType of "0" sends refreshPermissions,
     * refreshIconList, lv_info, lv_search and rv down their employee branches; any other value is
     * handled as a customer.
     */
    private String token;
    private String companyCode;
    private String username;
    private String password;
    private String userType;

    /**
     * Holds the last employee profile, set at the start of the employee observer's next. The
     * employee branch of refreshPermissions walks its permission list, so that branch can only run
     * after this assignment.
     */
    private EmployeeInfoBean employeeInfo;

    /**
     * The range of the last order-amount query. loadOrderAmount sets both fields when it is called
     * and fills them in when a month or year response arrives, and rv_info passes them to the
     * order list screen.
     */
    private String startDate;
    private String endDate;
    /**
     * Unit labels from the packing configuration. They start from the stored "jian" and "shuang"
     * values or their defaults and are replaced once the response arrives; basicPack is placed in
     * brackets after each order-total label.
     */
    private String defaultPack;
    private String basicPack;

    @BindView(R.id.rv1)
    RelativeLayout rv1;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.name)
    TextView tv_name;
    @BindView(R.id.role)
    TextView tv_role;

    @BindView(R.id.tv_name)
    TextView tv_name2;
    @BindView(R.id.icon2)
    ImageView icon2;

    @BindView(R.id.tv_search)
    TextView tv_search;

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    @BindView(R.id.rv_search)
    RelativeLayout rv_search;

    @BindView(R.id.scrollview)
    ObservableScrollView scrollview;
    @BindView(R.id.bar)
    LinearLayout bar;

    @BindView(R.id.scan_login)
    ImageView scan_login;

    @BindView(R.id.tl_order)
    SegmentTabLayout tl_order;
    /**
     * Tab titles in the positions 0 to 3 that the switch statements in initTabLayout handle, so a
     * change to this order must be matched there.
     */
    private String[] tabTitles = {"今日", "本月", "本年", "自定义"};

    /**
     * Built only in initDatePicker, which runs inside the packing-config response. Tab 3 calls
     * setSelection on it, and the tab bar gets its listener in the same response.
     */
    private DateRangePicker datePicker;

    @BindView(R.id.pieChart_order)
    PieChart pieChart_order;

    @BindView(R.id.st_order)
    RelativeLayout st_order;

    @BindView(R.id.version)
    TextView tv_version;

    @BindView(R.id.tv3)
    TextView tv_tv3;

    @BindView(R.id.tv4)
    TextView tv_tv4;

    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    @BindView(R.id.tv_unconfirm)
    TextView tv_unconfirm;

    @BindView(R.id.tv_company)
    TextView tv_company;

    @BindView(R.id.tv_companyName)
    TextView tv_companyName;

    @BindView(R.id.open)
    TextView tv_open;

    @BindView(R.id.icon_list)
    MaxHeightRecyclerView rv_icon_list;

    @BindView(R.id.lv_order)
    LinearLayout lv_order;
    @BindView(R.id.lv_scan)
    LinearLayout lv_scan;
    @BindView(R.id.lv_warehouse)
    LinearLayout lv_warehouse;
    @BindView(R.id.lv_open)
    LinearLayout lv_open;
    @BindView(R.id.lv_search)
    LinearLayout lv_search;

    /**
     * Created in initPopupDialog once employee data arrives; lv1 shows the dialog. It holds the
     * three style checkboxes and the three shortcut rows below.
     */
    private View popupView;
    private Dialog popupDialog;

    /**
     * Looked up inside popupView by initPopupDialog. The employee branch of refreshPermissions
     * dereferences all six, which is why it runs only after initPopupDialog has assigned them.
     */
    private RelativeLayout orderShortcutLayout;
    private RelativeLayout scanShortcutLayout;
    private RelativeLayout warehouseShortcutLayout;
    private CheckBox orderCheckBox;
    private CheckBox scanCheckBox;
    private CheckBox warehouseCheckBox;

    /**
     * Created in onCreateView with editing off and shared with iconTouchHelper. Each rebuild of
     * the grid passes it a freshly built commonIconList and then calls notifyDataSetChanged.
     */
    private LocalIconListAdapter iconListAdapter;
    /**
     * Replaced by a new list on every rebuild rather than cleared, so a list handed to the adapter
     * earlier keeps its contents.
     */
    private List<LocalIconBean> commonIconList = new ArrayList<>();

    /**
     * Whether the icon grid is expanded. open toggles it, and refreshPermissions reapplies it to
     * the adapter and the toggle label after each rebuild.
     */
    private boolean expanded = false;

    /**
     * Builds the two-line pie-chart centre text: the percentage in 14sp text colour, then the
     * label in smaller grey text. For "25%" the text is "\n25%\n未确认", 8 characters long; the first
     * span covers [0,5) and the second covers the 3-character label [5,8).
     */
    private SpannableStringBuilder buildCenterText(String percent) {
        // When both order totals are 0, drawOrderPieChart divides 0 by 0 and gets NaN. Any text
        // containing "NaN" is shown as "0%" instead.
        if (percent.contains("NaN")) {
            percent = "0%";
        }
        SpannableStringBuilder s = new SpannableStringBuilder();
        String spannableString = "\n" + percent + "\n未确认";
        s.append(spannableString);
        // These ClickableSpans are used only for their updateDrawState styling: colour, size and
        // no underline. Their onClick bodies are empty, so tapping the text does nothing.
        s.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(activity.getResources().getColor(R.color.textcolor));
                ds.setTextSize(DensityUtils.sp2px(14f));    //文字大小
                ds.setUnderlineText(false);     //去掉下划线
            }
        }, 0, spannableString.length() - 3, 0);
        s.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(activity.getResources().getColor(R.color.black_616266));
                ds.setTextSize(DensityUtils.sp2px(10f));    //文字大小
                ds.setUnderlineText(false);     //去掉下划线
            }
        }, spannableString.length() - 3, spannableString.length(), 0);

        return s;
    }

    /**
     * Fetches the company name for the code, writes it into both company text views and stores it
     * under "company_name". The previous observer is passed to disposeObserver before the field is
     * replaced. The same pattern is used by every loader in this class.
     */
    private void loadCompanyName(String companyCode) {
        BaseHttpObserver.disposeObserver(companyObserver);
        companyObserver = new BaseHttpObserver<CompanyBean>() {
            @Override
            public void next(CompanyBean companyBean, int count) {
                tv_companyName.setText(companyBean.getName());
                tv_company.setText(companyBean.getName());
                SpUtils.getInstance(activity).putString("company_name", companyBean.getName());
            }

            @Override
            public void complete() {

            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };

        LoginManagerModel.getInstance().getCompanyName(companyCode, companyObserver);
    }

    // 读取客户信息
    private void loadCustomerInfo(String companyCode) {
        // Starts the shared progress indicator. It is dismissed either by error here or at the end
        // of refreshPermissions, which next calls; complete leaves it alone.
        EMainActivity.getInstance().showProgress("");
        BaseHttpObserver.disposeObserver(customerInfoObserver);
        customerInfoObserver = new BaseHttpObserver<CustomerInfoBean>() {
            @Override
            public void next(CustomerInfoBean customerInfoBean, int count) {
                SpUtils.getInstance(activity).putString("shoes_cname", customerInfoBean.getCname());
                // The numeric id and emp values are stored as strings by appending "". The
                // employee path writes its own values under the same shoes_phone and shoes_emp
                // keys.
                SpUtils.getInstance(activity).putString("shoes_cid", customerInfoBean.getId() + "");
                SpUtils.getInstance(activity).putString("shoes_phone", customerInfoBean.getPhone());
                SpUtils.getInstance(activity).putString("shoes_emp", customerInfoBean.getEmp() + "");
                tv_name.setText(customerInfoBean.getCname());
                tv_name2.setText(customerInfoBean.getCname());
                tv_role.setText("客户");
                // Customers are stored as role 3. Employees are stored as 1, 2 or 0 by rank in
                // loadEmployeeInfo.
                SpUtils.getInstance(activity).putInt("shoes_role", 3);

                SpUtils.getInstance(activity).putString("shoes_icon", customerInfoBean.getImg());
                RequestOptions options = new RequestOptions()
                        .placeholder(activity.getResources().getDrawable(R.mipmap.icon_person));
                Glide.with(activity)
                        .load(customerInfoBean.getImg())
                        .apply(options)
                        .into(icon);
                Glide.with(activity)
                        .load(customerInfoBean.getImg())
                        .apply(options)
                        .into(icon2);

                // The customer branch of refreshPermissions reads neither employeeInfo nor the
                // popup views, so it can run here without initPopupDialog.
                refreshPermissions();
            }

            @Override
            public void complete() {

            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
                EMainActivity.getInstance().dismissProgress();
            }
        };

        EmployeeManagerModel.getInstance().getCustomerInfo(token,
                companyCode,
                customerInfoObserver);
    }

    /**
     * Loads the company's unit names. It stores them under "shuang" and "jian", which onCreateView
     * reads as starting values next time, and then builds the order-period controls.
     */
    private void loadPackingConfig() {
        BaseHttpObserver.disposeObserver(packingObserver);
        packingObserver = new BaseHttpObserver<SystemPackingBean>() {
            @Override
            public void next(SystemPackingBean systemPackingBean, int count) {

                // A null value, the literal string "null" or an empty string each fall back to the
                // default unit. For example, a missing basic unit stores and uses "双".
                if (systemPackingBean.getBasicPack() == null
                        || systemPackingBean.getBasicPack().equals("null")
                        || StringUtils.isEmpty(systemPackingBean.getBasicPack())) {
                    SpUtils.getInstance(activity).putString("shuang", "双");
                    basicPack = "双";
                } else {
                    SpUtils.getInstance(activity).putString("shuang", systemPackingBean.getBasicPack());
                    basicPack = systemPackingBean.getBasicPack();
                }

                if (systemPackingBean.getDefaultPack() == null
                        || systemPackingBean.getDefaultPack().equals("null")
                        || StringUtils.isEmpty(systemPackingBean.getDefaultPack())) {
                    SpUtils.getInstance(activity).putString("jian", "件");
                    defaultPack = "件";
                } else {
                    SpUtils.getInstance(activity).putString("jian", systemPackingBean.getDefaultPack());
                    defaultPack = systemPackingBean.getDefaultPack();
                }

                // The tab bar and date picker are built only here, so the period controls have no
                // listener until this response arrives.
                initTabLayout();

                initDatePicker();

                // The self stock-in and stock-out types are stored as received, with no fallback
                // applied.
                SpUtils.getInstance(activity).putString("selfStockInType", systemPackingBean.getSelfStockInType());
                SpUtils.getInstance(activity).putString("selfStockOutType", systemPackingBean.getSelfStockOutType());
            }

            @Override
            public void complete() {

            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };

        EmployeeManagerModel.getInstance().getCustomerProduct(token, companyCode, packingObserver);
    }

    /**
     * 读取雇员信息
     *
     * @param companyCode
     */
    private void loadEmployeeInfo(String companyCode) {

        // Shows the shared progress indicator. On success it is dismissed at the end of
        // refreshPermissions, reached through initPopupDialog; on failure it is dismissed in
        // error.
        EMainActivity.getInstance().showProgress("");
        BaseHttpObserver.disposeObserver(employeeInfoObserver);
        employeeInfoObserver = new BaseHttpObserver<EmployeeInfoBean>() {
            @Override
            public void next(EmployeeInfoBean employeeInfoBean, int count) {
                employeeInfo = employeeInfoBean;

                SpUtils.getInstance(activity).putString("shoes_name", employeeInfoBean.getName());
                SpUtils.getInstance(activity).putString("shoes_phone", employeeInfoBean.getPhone());
                SpUtils.getInstance(activity).putString("shoes_emp", employeeInfoBean.getId());
                tv_name.setText(employeeInfoBean.getName());
                tv_name2.setText(employeeInfoBean.getName());


                // Rank 1 is stored as role 1 and rank 2 as role 2; both immediately load today's
                // totals, with start and end both set to today. Rank 3 is stored as 0 and loads no
                // totals, so st_order is not forced visible. Any other rank changes neither the
                // role text nor the stored role.
                if (employeeInfoBean.getRank() == 1) {
                    tv_role.setText("平台管理员");
                    SpUtils.getInstance(activity).putInt("shoes_role", 1);
                    loadOrderAmount(token, companyCode, "", DateUtils.formatDate("-", "-", ""), DateUtils.formatDate("-", "-", ""));
                } else if (employeeInfoBean.getRank() == 2) {
                    tv_role.setText("公司管理员");
                    SpUtils.getInstance(activity).putInt("shoes_role", 2);
                    loadOrderAmount(token, companyCode, "", DateUtils.formatDate("-", "-", ""), DateUtils.formatDate("-", "-", ""));
                } else if (employeeInfoBean.getRank() == 3) {
                    tv_role.setText("普通员工");
                    SpUtils.getInstance(activity).putInt("shoes_role", 0);
                }

                // Cuts the version text before the first "【". For example, "2.1【beta】" is shown as
                // "2.1"; a name without that bracket is shown whole.
                if (employeeInfoBean.getVersionName().contains("【")) {
                    tv_version.setText(employeeInfoBean.getVersionName().substring(0, employeeInfoBean.getVersionName().indexOf("【")));
                } else {
                    tv_version.setText(employeeInfoBean.getVersionName());
                }
                SpUtils.getInstance(activity).putString("shoes_icon", employeeInfoBean.getImg());
                SpUtils.getInstance(activity).putString("shoes_usePos", employeeInfoBean.getUsePos());
                RequestOptions options = new RequestOptions()
                        .placeholder(activity.getResources().getDrawable(R.mipmap.icon_person));
                Glide.with(activity)
                        .load(employeeInfoBean.getImg())
                        .apply(options)
                        .into(icon);
                Glide.with(activity)
                        .load(employeeInfoBean.getImg())
                        .apply(options)
                        .into(icon2);

                // Must come after employeeInfo is assigned above. initPopupDialog ends by calling
                // refreshPermissions, which reads the permission list.
                initPopupDialog();
            }

            @Override
            public void complete() {

            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
                EMainActivity.getInstance().dismissProgress();
            }
        };

        EmployeeManagerModel.getInstance().getEmpInfo(token,
                companyCode,
                employeeInfoObserver);
    }

    /**
     * Requests confirmed and unconfirmed order totals for a period and shows them in the summary
     * views and the pie chart. An empty period with both dates set asks for an explicit range.
     * "month" or "year" with empty dates asks for the current month or year.
     */
    private void loadOrderAmount(String token, String companyCode, String period, String startTime, String endTime) {
        st_order.setVisibility(View.VISIBLE);
        // The fields take the passed dates before the request is built. For month and year they
        // are "", so the request carries only " 00:00:00" and " 23:59:59" plus the period. The
        // fields are filled in when the response arrives.
        startDate = startTime;
        endDate = endTime;
        EMainActivity.getInstance().showProgress("");
        BaseHttpObserver.disposeObserver(orderAmountObserver);
        orderAmountObserver = new BaseHttpObserver<OrderAmountBean>() {
            @Override
            public void next(OrderAmountBean orderAmountBean, int count) {
                // An empty start means a month or year query. In that case the dates are derived
                // from the current date and the label says month or year. Different start and end
                // dates show both with dashes turned into dots and joined by "-". Equal dates, as
                // for the today tab, show the daily label.
                if(StringUtils.isEmpty(startDate)){
                    if(period.equals("month")){
                        startDate = DateUtils.currentYear() + "-" + DateUtils.currentMonth() + "-01";
                        endDate = DateUtils.daysInMonth(DateUtils.currentYear(), Integer.parseInt(DateUtils.currentMonth()));
                    } else {
                        startDate = DateUtils.currentYear() + "-01-01";
                        endDate  = DateUtils.currentYear() + "-12-31";
                    }
                    tv_tv3.setText(period.equals("month") ? "月订货量（" + basicPack + "）" : "年订货量（" + basicPack + "）");
                } else if(!startDate.equals(endDate)){
                    tv_tv3.setText(startDate.replace("-", ".") + "-" + endDate.replace("-", ".") + "订货量（" + basicPack + "）");
                } else {
                    tv_tv3.setText("日订货量（" + basicPack + "）");
                }
                tv_tv4.setText(StringUtils.formatNumber(orderAmountBean.getOrder().getSumUnit()));
                tv_confirm.setText(StringUtils.formatNumber(orderAmountBean.getConfirmed().getSumUnit()));
                tv_unconfirm.setText(StringUtils.formatNumber(orderAmountBean.getNoconfirmed().getSumUnit()));

                // The chart takes the same confirmed and unconfirmed sums as the text views,
                // converted to float through their string form.
                drawOrderPieChart(Float.parseFloat(orderAmountBean.getConfirmed().getSumUnit() + ""), Float.parseFloat(orderAmountBean.getNoconfirmed().getSumUnit() + ""));
            }

            @Override
            public void complete() {
                // The indicator shown at the start of loadOrderAmount is dismissed here, when the
                // stream completes.
                EMainActivity.getInstance().dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };

        EmployeeManagerModel.getInstance().getOrderAmountInfo(token,
                companyCode,
                period,
                startDate + " 00:00:00",
                endDate + " 23:59:59",
                orderAmountObserver);
    }

    /**
     * Rebuilds the home screen from permissions. For employees it turns permission strings into
     * stored icon flags, syncs launcher shortcuts, picks the visible shortcut section and collects
     * the common icons. For customers it adds the add-order shortcut and reads the second
     * repository. Both branches then fill the grid and dismiss the progress indicator.
     */
    private void refreshPermissions() {
        if (userType.equals("0")) {
            // 根据员工权限开启对应图标
            for (int j = 0; j < employeeInfo.getPermissions().size(); j++) {

                // Each permission string from the server enables the icon whose permission equals
                // it, and update persists the flag. This loop only ever sets flags to true, so
                // icons enabled earlier stay enabled even when their permission is absent from
                // this list.
                LocalIconBean bean = LocalIconBeanRepository.getInstance().findByPermission(employeeInfo.getPermissions().get(j));
                if (bean != null) {
                    bean.setHasPermission(true);
                    LocalIconBeanRepository.getInstance().update(bean);
                }

                // Some permissions also enable a differently named icon: orderSend enables
                // orderSendAdd, order enables draft, inRecord enables stockIn and outRecord
                // enables stockOut. Each lookup is null-checked, so a missing icon is skipped.
                if (employeeInfo.getPermissions().get(j).equals("orderSend")) {
                    LocalIconBean bean2 = LocalIconBeanRepository.getInstance().findByPermission("orderSendAdd");
                    if (bean2 != null) {
                        bean2.setHasPermission(true);
                        LocalIconBeanRepository.getInstance().update(bean2);
                    }
                }

                // 订单
                if (employeeInfo.getPermissions().get(j).equals("order")) {
                    LocalIconBean bean3 = LocalIconBeanRepository.getInstance().findByPermission("draft");
                    if (bean3 != null) {
                        bean3.setHasPermission(true);
                        LocalIconBeanRepository.getInstance().update(bean3);
                    }
                }

                if (employeeInfo.getPermissions().get(j).equals("inRecord")) {
                    LocalIconBean bean3 = LocalIconBeanRepository.getInstance().findByPermission("stockIn");
                    if (bean3 != null) {
                        bean3.setHasPermission(true);
                        LocalIconBeanRepository.getInstance().update(bean3);
                    }
                }

                if (employeeInfo.getPermissions().get(j).equals("outRecord")) {
                    LocalIconBean bean3 = LocalIconBeanRepository.getInstance().findByPermission("stockOut");
                    if (bean3 != null) {
                        bean3.setHasPermission(true);
                        LocalIconBeanRepository.getInstance().update(bean3);
                    }
                }

                // 收货出库
                if (employeeInfo.getPermissions().get(j).equals("receiveOut")) {
                    LocalIconBean bean3 = LocalIconBeanRepository.getInstance().findByPermission("receiveOutScan");
                    if (bean3 != null) {
                        bean3.setHasPermission(true);
                        LocalIconBeanRepository.getInstance().update(bean3);
                    }
                }

                if (employeeInfo.getPermissions().get(j).equals("meterScan")) {
                    LocalIconBean bean3 = LocalIconBeanRepository.getInstance().findByPermission("scanRecord");
                    if (bean3 != null) {
                        bean3.setHasPermission(true);
                        LocalIconBeanRepository.getInstance().update(bean3);
                    }
                }


                // Any of the three order-statistics permissions enables the single orderStatics
                // icon. A second matching permission just sets the flag again.
                if (employeeInfo.getPermissions().get(j).equals("orderStaticisByProd") ||
                        employeeInfo.getPermissions().get(j).equals("orderStaticisByCust") ||
                        employeeInfo.getPermissions().get(j).equals("orderStaticisByEmp")) {
                    LocalIconBean bean3 = LocalIconBeanRepository.getInstance().findByPermission("orderStatics");
                    if (bean3 != null) {
                        bean3.setHasPermission(true);
                        LocalIconBeanRepository.getInstance().update(bean3);
                    }
                }

                if (employeeInfo.getPermissions().get(j).equals("meterScanSearch")) {
                    LocalIconBean bean3 = LocalIconBeanRepository.getInstance().findByPermission("meterSearch");
                    if (bean3 != null) {
                        bean3.setHasPermission(true);
                        LocalIconBeanRepository.getInstance().update(bean3);
                    }
                }

                // Any of the three payment or fee permissions enables the addPayment icon.
                if (employeeInfo.getPermissions().get(j).equals("addPayment") ||
                        employeeInfo.getPermissions().get(j).equals("addcpayAdd") ||
                        employeeInfo.getPermissions().get(j).equals("addOtherFee")
                ) {
                    LocalIconBean bean3 = LocalIconBeanRepository.getInstance().findByPermission("addPayment");
                    if (bean3 != null) {
                        bean3.setHasPermission(true);
                        LocalIconBeanRepository.getInstance().update(bean3);
                    }
                }

                // 聚水潭
                if (employeeInfo.getPermissions().get(j).equals("jushuitan")) {
                    // This one permission enables four icons, each looked up and updated
                    // separately.
                    LocalIconBean bean3 = LocalIconBeanRepository.getInstance().findByPermission("jushuitanIn");
                    if (bean3 != null) {
                        bean3.setHasPermission(true);
                        LocalIconBeanRepository.getInstance().update(bean3);
                    }

                    bean3 = LocalIconBeanRepository.getInstance().findByPermission("jushuitanOut");
                    if (bean3 != null) {
                        bean3.setHasPermission(true);
                        LocalIconBeanRepository.getInstance().update(bean3);
                    }

                    bean3 = LocalIconBeanRepository.getInstance().findByPermission("jushuitanDeliver");
                    if (bean3 != null) {
                        bean3.setHasPermission(true);
                        LocalIconBeanRepository.getInstance().update(bean3);
                    }

                    bean3 = LocalIconBeanRepository.getInstance().findByPermission("JuShuiTanMaterial");
                    if (bean3 != null) {
                        bean3.setHasPermission(true);
                        LocalIconBeanRepository.getInstance().update(bean3);
                    }
                }

                if (employeeInfo.getPermissions().get(j).equals("approveAdd")) {
                    LocalIconBean bean3 = LocalIconBeanRepository.getInstance().findByPermission("approve");
                    if (bean3 != null) {
                        bean3.setHasPermission(true);
                        LocalIconBeanRepository.getInstance().update(bean3);
                    }
                }

                if (employeeInfo.getPermissions().get(j).equals("product")) {
                    LocalIconBean bean3 = LocalIconBeanRepository.getInstance().findByPermission("productManage");
                    if (bean3 != null) {
                        bean3.setHasPermission(true);
                        LocalIconBeanRepository.getInstance().update(bean3);
                    }
                }

                // Either manufacturing permission enables the manufactureScan icon.
                if (employeeInfo.getPermissions().get(j).equals("manufacture")
                        || employeeInfo.getPermissions().get(j).equals("manufactureFail")
                ) {
                    LocalIconBean bean3 = LocalIconBeanRepository.getInstance().findByPermission("manufactureScan");
                    if (bean3 != null) {
                        bean3.setHasPermission(true);
                        LocalIconBeanRepository.getInstance().update(bean3);
                    }
                }

            }

            // 没有“统计分析”权限，隐藏
            if (LocalPermissionRepository.getInstance().findByPermission("statistics") == null) {
                // This check asks LocalPermissionRepository, not the server list in employeeInfo.
                // When "statistics" is absent, these five icons are switched off even if the loop
                // above enabled them.
                LocalIconBean bean4 = LocalIconBeanRepository.getInstance().findByPermission("orderS");
                if (bean4 != null) {
                    bean4.setHasPermission(false);
                    LocalIconBeanRepository.getInstance().update(bean4);
                }

                bean4 = LocalIconBeanRepository.getInstance().findByPermission("meter");
                if (bean4 != null) {
                    bean4.setHasPermission(false);
                    LocalIconBeanRepository.getInstance().update(bean4);
                }

                bean4 = LocalIconBeanRepository.getInstance().findByPermission("purchase");
                if (bean4 != null) {
                    bean4.setHasPermission(false);
                    LocalIconBeanRepository.getInstance().update(bean4);
                }

                bean4 = LocalIconBeanRepository.getInstance().findByPermission("stockS");
                if (bean4 != null) {
                    bean4.setHasPermission(false);
                    LocalIconBeanRepository.getInstance().update(bean4);
                }

                bean4 = LocalIconBeanRepository.getInstance().findByPermission("payment");
                if (bean4 != null) {
                    bean4.setHasPermission(false);
                    LocalIconBeanRepository.getInstance().update(bean4);
                }
            }

            // These four flags drive both the launcher shortcuts and the choice of section below.
            // oBean is used only in the section choice.
            LocalIconBean sBean = LocalIconBeanRepository.getInstance().findByPermission("meterScan");
            LocalIconBean mBean = LocalIconBeanRepository.getInstance().findByPermission("meterSearch");
            LocalIconBean iBean = LocalIconBeanRepository.getInstance().findByPermission("inRecord");
            LocalIconBean oBean = LocalIconBeanRepository.getInstance().findByPermission("outRecord");

            LocalIconBean aBean = LocalIconBeanRepository.getInstance().findByPermission("addOrder");

            // Each icon's flag adds or removes one dynamic launcher shortcut with a fixed id, so
            // running this again replaces or removes the same entry rather than adding duplicates.
            // The matching row in the popup is only made visible here and is never hidden.
            if (sBean != null && sBean.getHasPermission()) {
                scanShortcutLayout.setVisibility(View.VISIBLE);
                // ShortcutManager exists only from API 25 (N_MR1). On older devices the shortcuts
                // are skipped, but the popup rows are still shown.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    ShortcutInfo scanmeter = new ShortcutInfo.Builder(activity, "scanmeter")
                            .setShortLabel(activity.getString(R.string.shortcuts_scanmeter))
                            .setLongLabel(activity.getString(R.string.shortcuts_scanmeter))
                            .setIcon(Icon.createWithResource(activity,
                                    R.mipmap.meter_scan_meter))
                            .setIntent(new Intent(activity, ScanMeterActivity.class)
                                    .setAction(Intent.ACTION_MAIN))
                            .build();
                    activity.getSystemService(ShortcutManager.class)
                            .addDynamicShortcuts(Arrays.asList(scanmeter));
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    List<String> shortcuts = new ArrayList<>();
                    shortcuts.add("scanmeter");
                    activity.getSystemService(ShortcutManager.class).removeDynamicShortcuts(shortcuts);
                }
            }

            // The meter-search shortcut shares scanShortcutLayout with the meter-scan one, so
            // either flag shows that row.
            if (mBean != null && mBean.getHasPermission()) {
                scanShortcutLayout.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    ShortcutInfo scanmeter = new ShortcutInfo.Builder(activity, "scansearch")
                            .setShortLabel(activity.getString(R.string.shortcuts_scansearch))
                            .setLongLabel(activity.getString(R.string.shortcuts_scansearch))
                            .setIcon(Icon.createWithResource(activity,
                                    R.mipmap.meter_scan_search))
                            .setIntent(new Intent(activity, ScanSearchActivity.class)
                                    .setAction(Intent.ACTION_MAIN))
                            .build();
                    activity.getSystemService(ShortcutManager.class)
                            .addDynamicShortcuts(Arrays.asList(scanmeter));
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    List<String> shortcuts = new ArrayList<>();
                    shortcuts.add("scansearch");
                    activity.getSystemService(ShortcutManager.class).removeDynamicShortcuts(shortcuts);
                }
            }

            if (iBean != null && iBean.getHasPermission()) {
                warehouseShortcutLayout.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    ShortcutInfo scanin = new ShortcutInfo.Builder(activity, "scanin")
                            .setShortLabel(activity.getString(R.string.shortcuts_scanin))
                            .setLongLabel(activity.getString(R.string.shortcuts_scanin))
                            .setIcon(Icon.createWithResource(activity,
                                    R.mipmap.order_scan_back))
                            .setIntent(new Intent(activity, ScanInActivity.class)
                                    .setAction(Intent.ACTION_MAIN))
                            .build();
                    activity.getSystemService(ShortcutManager.class)
                            .addDynamicShortcuts(Arrays.asList(scanin));
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    List<String> shortcuts = new ArrayList<>();
                    shortcuts.add("scanin");
                    activity.getSystemService(ShortcutManager.class).removeDynamicShortcuts(shortcuts);
                }
            }

            // The addOrder icon's flag controls the "scanorder" shortcut, which opens
            // ScanOrderActivity2.
            if (aBean != null && aBean.getHasPermission()) {
                orderShortcutLayout.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    ShortcutInfo scanorder = new ShortcutInfo.Builder(activity, "scanorder")
                            .setShortLabel(activity.getString(R.string.shortcuts_scanorder))
                            .setLongLabel(activity.getString(R.string.shortcuts_scanorder))
                            .setIcon(Icon.createWithResource(activity,
                                    R.mipmap.order_add_order))
                            .setIntent(new Intent(activity, ScanOrderActivity2.class)
                                    .setAction(Intent.ACTION_MAIN))
                            .build();
                    activity.getSystemService(ShortcutManager.class)
                            .addDynamicShortcuts(Arrays.asList(scanorder));
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    List<String> shortcuts = new ArrayList<>();
                    shortcuts.add("scanorder");
                    activity.getSystemService(ShortcutManager.class).removeDynamicShortcuts(shortcuts);
                }
            }


            // A saved common_style (1 order, 2 scan, 3 warehouse) is honoured only while its
            // section is still permitted. For example, style 3 with neither in nor out records
            // permitted falls through to the last branch.
            if (SpUtils.getInstance(activity).getInt("common_style", -1) == 1
                    && aBean != null
                    && aBean.getHasPermission()) {
                // 订单管理
                lv_order.setVisibility(View.VISIBLE);
                lv_scan.setVisibility(View.GONE);
                lv_warehouse.setVisibility(View.GONE);
                // setChecked calls the listeners set in initPopupDialog when the state actually
                // changes. Each call can therefore also store common_style, change icon flags and
                // rebuild the grid before the common-icon pass below.
                orderCheckBox.setChecked(true);
                scanCheckBox.setChecked(false);
                warehouseCheckBox.setChecked(false);
            } else if (SpUtils.getInstance(activity).getInt("common_style", -1) == 2
                    && ((sBean != null
                    && sBean.getHasPermission())
                    ||
                    (mBean != null
                            && mBean.getHasPermission()))) {
                // 扫码
                lv_order.setVisibility(View.GONE);
                lv_warehouse.setVisibility(View.GONE);
                lv_scan.setVisibility(View.VISIBLE);
                orderCheckBox.setChecked(false);
                scanCheckBox.setChecked(true);
                warehouseCheckBox.setChecked(false);
            } else if (SpUtils.getInstance(activity).getInt("common_style", -1) == 3
                    && ((iBean != null && iBean.getHasPermission())
                    || (oBean != null && oBean.getHasPermission()))) {
                lv_order.setVisibility(View.GONE);
                lv_scan.setVisibility(View.GONE);
                lv_warehouse.setVisibility(View.VISIBLE);
                orderCheckBox.setChecked(false);
                scanCheckBox.setChecked(false);
                warehouseCheckBox.setChecked(true);
            } else {
                // Resets the saved style, then picks the first permitted section in the order
                // order, warehouse, scan. A checkbox that changes state stores its own style again
                // through its listener. With none permitted, visibility and checkboxes stay as
                // they were.
                SpUtils.getInstance(activity).putInt("common_style", -1);
                if (aBean != null && aBean.getHasPermission()) {
                    lv_order.setVisibility(View.VISIBLE);
                    lv_scan.setVisibility(View.GONE);
                    lv_warehouse.setVisibility(View.GONE);
                    orderCheckBox.setChecked(true);
                    scanCheckBox.setChecked(false);
                    warehouseCheckBox.setChecked(false);
                } else if ((iBean != null && iBean.getHasPermission())
                        || (oBean != null && oBean.getHasPermission())) {
                    lv_order.setVisibility(View.GONE);
                    lv_scan.setVisibility(View.GONE);
                    lv_warehouse.setVisibility(View.VISIBLE);
                    orderCheckBox.setChecked(false);
                    scanCheckBox.setChecked(false);
                    warehouseCheckBox.setChecked(true);
                } else if ((sBean != null && sBean.getHasPermission())
                        ||
                        (mBean != null && mBean.getHasPermission())) {
                    lv_order.setVisibility(View.GONE);
                    lv_warehouse.setVisibility(View.GONE);
                    lv_scan.setVisibility(View.VISIBLE);
                    orderCheckBox.setChecked(false);
                    scanCheckBox.setChecked(true);
                    warehouseCheckBox.setChecked(false);
                }
            }

            // 常用功能
            List<LocalIconBean> localIcons = LocalIconBeanRepository.getInstance().loadAll();
            // Sorts by order, keeps icons that are both permitted and marked common, and copies
            // each into a new bean. This pass sees the flags changed above and any changed by
            // checkbox listeners.
            sortIcons(localIcons);
            commonIconList = new ArrayList<>();
            for (int i = 0; i < localIcons.size(); i++) {
                if (localIcons.get(i).getHasPermission()
                        && localIcons.get(i).getIsCommon()) {
                    LocalIconBean bean3 = new LocalIconBean();
                    bean3.setName(localIcons.get(i).getName());
                    bean3.setIcon(localIcons.get(i).getIcon());
                    bean3.setTargetActivity(localIcons.get(i).getTargetActivity());
                    bean3.setHasPermission(localIcons.get(i).getHasPermission());
                    bean3.setPermission(localIcons.get(i).getPermission());
                    bean3.setIsCommon(localIcons.get(i).getIsCommon());
                    bean3.setOrder(localIcons.get(i).getOrder());
                    commonIconList.add(bean3);
                }
            }
        } else {
            // 给客户
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                // Customers get the add-order shortcut without any permission check, on every
                // refresh from API 25 up.
                ShortcutInfo addorder = new ShortcutInfo.Builder(activity, "addorder")
                        .setShortLabel(activity.getString(R.string.shortcuts_addorder))
                        .setLongLabel(activity.getString(R.string.shortcuts_addorder))
                        .setIcon(Icon.createWithResource(activity,
                                R.mipmap.order_add_order))
                        .setIntent(new Intent(activity, AddOrderActivity.class)
                                .setAction(Intent.ACTION_MAIN))
                        .build();
                activity.getSystemService(ShortcutManager.class)
                        .addDynamicShortcuts(Arrays.asList(addorder));
            }

            // 常用功能
            List<LocalIconBean2> localIcons = LocalIconBean2Repository.getInstance().loadAll();
            // Customer icons come from the second repository and are converted to LocalIconBean,
            // so the adapter handles a single bean type.
            sortIconsV2(localIcons);
            commonIconList = new ArrayList<>();
            for (int i = 0; i < localIcons.size(); i++) {
                if (localIcons.get(i).getHasPermission()
                        && localIcons.get(i).getIsCommon()) {
                    LocalIconBean bean3 = new LocalIconBean();
                    bean3.setName(localIcons.get(i).getName());
                    bean3.setIcon(localIcons.get(i).getIcon());
                    bean3.setTargetActivity(localIcons.get(i).getTargetActivity());
                    bean3.setHasPermission(localIcons.get(i).getHasPermission());
                    bean3.setPermission(localIcons.get(i).getPermission());
                    bean3.setIsCommon(localIcons.get(i).getIsCommon());
                    bean3.setOrder(localIcons.get(i).getOrder());
                    commonIconList.add(bean3);
                }
            }
            // For customers only the order section is made visible; the scan and warehouse
            // sections are left as laid out.
            lv_order.setVisibility(View.VISIBLE);
        }

        iconListAdapter.setData(commonIconList);
        // The grid has 4 columns, so more than 8 icons means more than two rows; only then is the
        // expand toggle shown. With exactly 8 it stays hidden.
        if (commonIconList.size() > 8) {
            lv_open.setVisibility(View.VISIBLE);
        } else {
            lv_open.setVisibility(View.GONE);
        }
        // Reapplies the current expanded state after each rebuild. The drawable is loaded only
        // while isAdded, but the text and adapter state are set either way.
        if (expanded) {
            tv_open.setText("收起");
            if (isAdded()) {
                Drawable drawable = activity.getResources().getDrawable(R.mipmap.icon_up);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_open.setCompoundDrawables(drawable, null, null, null);
            }
            iconListAdapter.setExpanded(true);
        } else {
            tv_open.setText("展开");
            if (isAdded()) {
                Drawable drawable = activity.getResources().getDrawable(R.mipmap.icon_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_open.setCompoundDrawables(drawable, null, null, null);
            }
            iconListAdapter.setExpanded(false);
        }
        iconListAdapter.notifyDataSetChanged();
        // Ends the progress indicator started by loadEmployeeInfo or loadCustomerInfo.
        EMainActivity.getInstance().dismissProgress();
    }

    /**
     * Builds the bottom dialog where an employee chooses which shortcut section appears on the
     * home screen. It wires the three mutually exclusive checkboxes, finds the shortcut rows and
     * then runs refreshPermissions, which needs every one of these views.
     */
    private void initPopupDialog() {
        popupView = View.inflate(activity, R.layout.popup_common, null);
        popupDialog = new Dialog(activity, R.style.BottomDialog);
        popupDialog.setContentView(popupView);
        ViewGroup.LayoutParams layoutParams = popupView.getLayoutParams();
        // Stretches the dialog content to the full screen width before the window is pinned to the
        // bottom with a transparent background.
        layoutParams.width = activity.getResources().getDisplayMetrics().widthPixels;
        popupView.setLayoutParams(layoutParams);
        popupDialog.getWindow().setGravity(Gravity.BOTTOM);
        popupDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Looked up once, so the listeners below keep using these objects for later taps. A bean
        // that is null here stays null, and its updates are skipped.
        LocalIconBean meterScanBean = LocalIconBeanRepository.getInstance().findByPermission("meterScan");
        LocalIconBean meterSearchBean = LocalIconBeanRepository.getInstance().findByPermission("meterSearch");
        LocalIconBean inRecordBean = LocalIconBeanRepository.getInstance().findByPermission("inRecord");
        LocalIconBean outRecordBean = LocalIconBeanRepository.getInstance().findByPermission("outRecord");
        LocalIconBeanRepository.getInstance().findByPermission("addOrder");

        orderCheckBox = popupView.findViewById(R.id.ck_1);
        orderCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only a change to checked acts. Unchecking, including when another listener
                // unchecks this box, does nothing, so the three boxes stay mutually exclusive
                // without looping.
                if (b) {
                    scanCheckBox.setChecked(false);
                    warehouseCheckBox.setChecked(false);
                    lv_order.setVisibility(View.VISIBLE);
                    lv_scan.setVisibility(View.GONE);
                    lv_warehouse.setVisibility(View.GONE);
                    SpUtils.getInstance(activity).putInt("common_style", 1);

                    // The order style restores the meter-scan, meter-search, in-record and
                    // out-record icons for each permission present in LocalPermissionRepository,
                    // then rebuilds the grid from the updated flags.
                    if (LocalPermissionRepository.getInstance().findByPermission("meterScan") != null) {
                        if (meterScanBean != null) {
                            meterScanBean.setHasPermission(true);
                            LocalIconBeanRepository.getInstance().update(meterScanBean);
                        }
                    }
                    if (LocalPermissionRepository.getInstance().findByPermission("meterScanSearch") != null) {
                        if (meterSearchBean != null) {
                            meterSearchBean.setHasPermission(true);
                            LocalIconBeanRepository.getInstance().update(meterSearchBean);
                        }
                    }
                    if (LocalPermissionRepository.getInstance().findByPermission("inRecord") != null) {
                        if (inRecordBean != null) {
                            inRecordBean.setHasPermission(true);
                            LocalIconBeanRepository.getInstance().update(inRecordBean);
                        }
                    }
                    if (LocalPermissionRepository.getInstance().findByPermission("outRecord") != null) {
                        if (outRecordBean != null) {
                            outRecordBean.setHasPermission(true);
                            LocalIconBeanRepository.getInstance().update(outRecordBean);
                        }
                    }

                    // 常用功能
                    List<LocalIconBean> localIcons = LocalIconBeanRepository.getInstance().loadAll();
                    sortIcons(localIcons);
                    commonIconList = new ArrayList<>();
                    for (int i = 0; i < localIcons.size(); i++) {
                        if (localIcons.get(i).getHasPermission()
                                && localIcons.get(i).getIsCommon()) {
                            LocalIconBean bean3 = new LocalIconBean();
                            bean3.setName(localIcons.get(i).getName());
                            bean3.setIcon(localIcons.get(i).getIcon());
                            bean3.setTargetActivity(localIcons.get(i).getTargetActivity());
                            bean3.setHasPermission(localIcons.get(i).getHasPermission());
                            bean3.setPermission(localIcons.get(i).getPermission());
                            bean3.setIsCommon(localIcons.get(i).getIsCommon());
                            bean3.setOrder(localIcons.get(i).getOrder());
                            commonIconList.add(bean3);
                        }
                    }

                    iconListAdapter.setData(commonIconList);
                    iconListAdapter.notifyDataSetChanged();
                }
            }
        });
        scanCheckBox = popupView.findViewById(R.id.ck_2);
        scanCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    orderCheckBox.setChecked(false);
                    warehouseCheckBox.setChecked(false);
                    lv_order.setVisibility(View.GONE);
                    lv_warehouse.setVisibility(View.GONE);
                    lv_scan.setVisibility(View.VISIBLE);
                    SpUtils.getInstance(activity).putInt("common_style", 2);
                    // The scan style clears the meter-scan and meter-search flags without checking
                    // permissions, and restores the in- and out-record icons where permitted.
                    // Those two meter icons leave the common grid while this style is chosen.
                    if (meterScanBean != null) {
                        meterScanBean.setHasPermission(false);
                        LocalIconBeanRepository.getInstance().update(meterScanBean);
                    }
                    if (meterSearchBean != null) {
                        meterSearchBean.setHasPermission(false);
                        LocalIconBeanRepository.getInstance().update(meterSearchBean);
                    }
                    if (LocalPermissionRepository.getInstance().findByPermission("inRecord") != null) {
                        if (inRecordBean != null) {
                            inRecordBean.setHasPermission(true);
                            LocalIconBeanRepository.getInstance().update(inRecordBean);
                        }
                    }
                    if (LocalPermissionRepository.getInstance().findByPermission("outRecord") != null) {
                        if (outRecordBean != null) {
                            outRecordBean.setHasPermission(true);
                            LocalIconBeanRepository.getInstance().update(outRecordBean);
                        }
                    }

                    // 常用功能
                    List<LocalIconBean> localIcons = LocalIconBeanRepository.getInstance().loadAll();
                    sortIcons(localIcons);
                    commonIconList = new ArrayList<>();
                    for (int i = 0; i < localIcons.size(); i++) {
                        if (localIcons.get(i).getHasPermission()
                                && localIcons.get(i).getIsCommon()) {
                            LocalIconBean bean3 = new LocalIconBean();
                            bean3.setName(localIcons.get(i).getName());
                            bean3.setIcon(localIcons.get(i).getIcon());
                            bean3.setTargetActivity(localIcons.get(i).getTargetActivity());
                            bean3.setHasPermission(localIcons.get(i).getHasPermission());
                            bean3.setPermission(localIcons.get(i).getPermission());
                            bean3.setIsCommon(localIcons.get(i).getIsCommon());
                            bean3.setOrder(localIcons.get(i).getOrder());
                            commonIconList.add(bean3);
                        }
                    }

                    iconListAdapter.setData(commonIconList);
                    iconListAdapter.notifyDataSetChanged();
                }
            }
        });
        warehouseCheckBox = popupView.findViewById(R.id.ck_3);
        warehouseCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    orderCheckBox.setChecked(false);
                    scanCheckBox.setChecked(false);
                    lv_order.setVisibility(View.GONE);
                    lv_scan.setVisibility(View.GONE);
                    lv_warehouse.setVisibility(View.VISIBLE);
                    SpUtils.getInstance(activity).putInt("common_style", 3);
                    if (LocalPermissionRepository.getInstance().findByPermission("meterScan") != null) {
                        if (meterScanBean != null) {
                            meterScanBean.setHasPermission(true);
                            LocalIconBeanRepository.getInstance().update(meterScanBean);
                        }
                    }
                    if (LocalPermissionRepository.getInstance().findByPermission("meterScanSearch") != null) {
                        if (meterSearchBean != null) {
                            meterSearchBean.setHasPermission(true);
                            LocalIconBeanRepository.getInstance().update(meterSearchBean);
                        }
                    }
                    // The warehouse style clears the in- and out-record flags and restores the
                    // meter icons where permitted, which mirrors the scan style.
                    if (inRecordBean != null) {
                        inRecordBean.setHasPermission(false);
                        LocalIconBeanRepository.getInstance().update(inRecordBean);
                    }
                    if (outRecordBean != null) {
                        outRecordBean.setHasPermission(false);
                        LocalIconBeanRepository.getInstance().update(outRecordBean);
                    }

                    // 常用功能
                    List<LocalIconBean> localIcons = LocalIconBeanRepository.getInstance().loadAll();
                    sortIcons(localIcons);
                    commonIconList = new ArrayList<>();
                    for (int i = 0; i < localIcons.size(); i++) {
                        if (localIcons.get(i).getHasPermission()
                                && localIcons.get(i).getIsCommon()) {
                            LocalIconBean bean3 = new LocalIconBean();
                            bean3.setName(localIcons.get(i).getName());
                            bean3.setIcon(localIcons.get(i).getIcon());
                            bean3.setTargetActivity(localIcons.get(i).getTargetActivity());
                            bean3.setHasPermission(localIcons.get(i).getHasPermission());
                            bean3.setPermission(localIcons.get(i).getPermission());
                            bean3.setIsCommon(localIcons.get(i).getIsCommon());
                            bean3.setOrder(localIcons.get(i).getOrder());
                            commonIconList.add(bean3);
                        }
                    }

                    iconListAdapter.setData(commonIconList);
                    iconListAdapter.notifyDataSetChanged();
                }
            }
        });
        // Assigned last, just before refreshPermissions, which makes these rows visible according
        // to the icon flags.
        orderShortcutLayout = popupView.findViewById(R.id.lv_order1);
        scanShortcutLayout = popupView.findViewById(R.id.lv_scan1);
        warehouseShortcutLayout = popupView.findViewById(R.id.lv_warehouse1);
        refreshPermissions();
    }

    /**
     * Creates the custom-range picker with bounds from 2020-01-01 to today and the time picker
     * hidden. A chosen range is passed to loadOrderAmount with an empty period.
     */
    private void initDatePicker() {
        String startTime = "2020-01-01";
        String endTime = DateUtils.formatDate("-", "-", "");
        datePicker = new DateRangePicker(activity, new DateRangePicker.DateRangeListener() {
            @Override
            public void onRangeSelected(String start, String end) {
                // These locals hide the fields of the same names. An empty start makes both ends
                // today; loadOrderAmount then stores the final range in the fields.
                String startDate = start;
                String endDate = end;
                if(StringUtils.isEmpty(startDate)){
                    startDate = DateUtils.formatDate("-", "-", "");
                    endDate = DateUtils.formatDate("-", "-", "");

                }
                loadOrderAmount(token, companyCode, "", startDate, endDate);
            }
        }, startTime, endTime, "开始时间", "结束时间");

        datePicker.setCancelable(true);
        datePicker.setShowTimePicker(false);
        datePicker.setTimeEnabled(true);
    }

    /**
     * Sets up the period tabs and selects "今日". Setting it here does not load anything; employees
     * of rank 1 or 2 get today's totals from loadEmployeeInfo.
     */
    private void initTabLayout() {
        tl_order.setTabData(tabTitles);
        tl_order.setTextUnselectColor(activity.getResources().getColor(R.color.grey_999999));
        tl_order.setTextSelectColor(activity.getResources().getColor(R.color.white));

        tl_order.setCurrentTab(0);
        tl_order.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 0 queries today as both start and end, tabs 1 and 2 query the current month
                // and year, and tab 3 hands today's date to the picker.
                switch (position) {
                    case 0:
                        loadOrderAmount(token, companyCode, "", DateUtils.formatDate("-", "-", ""), DateUtils.formatDate("-", "-", ""));
                        break;
                    case 1:
                        loadOrderAmount(token, companyCode, "month", "", "");
                        break;
                    case 2:
                        loadOrderAmount(token, companyCode, "year", "", "");
                        break;
                    case 3:
                        datePicker.setSelection(DateUtils.formatDate("-", "-", ""),
                                DateUtils.formatDate("-", "-", ""), DateUtils.formatDate("-", "-", "") + " 00:00", 0);
                        break;
                }
            }

            // Reselect repeats onTabSelect, so tapping the current tab reloads the same period or
            // reopens the picker.
            @Override
            public void onTabReselect(int position) {
                switch (position) {
                    case 0:
                        loadOrderAmount(token, companyCode, "", DateUtils.formatDate("-", "-", ""), DateUtils.formatDate("-", "-", ""));
                        break;
                    case 1:
                        loadOrderAmount(token, companyCode, "month", "", "");
                        break;
                    case 2:
                        loadOrderAmount(token, companyCode, "year", "", "");
                        break;
                    case 3:
                        datePicker.setSelection(DateUtils.formatDate("-", "-", ""),
                                DateUtils.formatDate("-", "-",""), DateUtils.formatDate("-", "-", "") + " 00:00", 0);
                        break;
                }
            }
        });
    }

    public static EHomeFragment newInstance() {
        return new EHomeFragment();
    }

    /**
     * Rebuilds the common-icon grid from stored flags alone, without touching permissions or
     * shortcuts. It runs after the function-editing screen returns.
     */
    private void refreshIconList() {
        if (userType.equals("0")) {
            List<LocalIconBean> localIcons = LocalIconBeanRepository.getInstance().loadAll();
            sortIcons(localIcons);
            commonIconList = new ArrayList<>();
            for (int i = 0; i < localIcons.size(); i++) {
                if (localIcons.get(i).getHasPermission()
                        && localIcons.get(i).getIsCommon()) {
                    LocalIconBean bean3 = new LocalIconBean();
                    bean3.setName(localIcons.get(i).getName());
                    bean3.setIcon(localIcons.get(i).getIcon());
                    bean3.setTargetActivity(localIcons.get(i).getTargetActivity());
                    bean3.setHasPermission(localIcons.get(i).getHasPermission());
                    bean3.setPermission(localIcons.get(i).getPermission());
                    bean3.setIsCommon(localIcons.get(i).getIsCommon());
                    bean3.setOrder(localIcons.get(i).getOrder());
                    commonIconList.add(bean3);
                }
            }
        } else {
            // 常用功能
            List<LocalIconBean2> localIcons = LocalIconBean2Repository.getInstance().loadAll();
            sortIconsV2(localIcons);
            commonIconList = new ArrayList<>();
            for (int i = 0; i < localIcons.size(); i++) {
                if (localIcons.get(i).getHasPermission()
                        && localIcons.get(i).getIsCommon()) {
                    LocalIconBean bean3 = new LocalIconBean();
                    bean3.setName(localIcons.get(i).getName());
                    bean3.setIcon(localIcons.get(i).getIcon());
                    bean3.setTargetActivity(localIcons.get(i).getTargetActivity());
                    bean3.setHasPermission(localIcons.get(i).getHasPermission());
                    bean3.setPermission(localIcons.get(i).getPermission());
                    bean3.setIsCommon(localIcons.get(i).getIsCommon());
                    bean3.setOrder(localIcons.get(i).getOrder());
                    commonIconList.add(bean3);
                }
            }
        }
        // The adapter is created in onCreateView. When it exists, it also gets the new data and is
        // set on the touch helper again.
        if(iconListAdapter != null){
            iconListAdapter.setData(commonIconList);
            iconListAdapter.notifyDataSetChanged();

            iconTouchHelper.setAdapter(iconListAdapter);
        }
    }

    /**
     * Draws a two-slice pie, confirmed then unconfirmed, with value text and legend shrunk to size
     * 0. The percentage is shown only through the centre text.
     */
    public void drawOrderPieChart(Float confirm, Float unconfirm) {
        //加载PieChart的数据
        pieChart_order.setNoDataText("您还没有添加订单哦~");
        pieChart_order.setNoDataTextColor(activity.getResources().getColor(R.color.yellow_FFA200));
        PieEntry first = new PieEntry(confirm, "");
        PieEntry second = new PieEntry(unconfirm, "");
        ArrayList<PieEntry> yVals = new ArrayList<PieEntry>();
        yVals.add(first);
        yVals.add(second);
        //创建PieDataSet实例，放入数据
        PieDataSet pieDataSet = new PieDataSet(yVals, "");

        //设置填充的颜色值
        ArrayList<Integer> colorList = new ArrayList<Integer>();
        colorList.add(activity.getResources().getColor(R.color.blue_1F8FFF));
        colorList.add(activity.getResources().getColor(R.color.yellow_FFA200));

        pieDataSet.setColors(colorList);

        PieData pieData = new PieData(pieDataSet);

        pieData.setValueFormatter(new PercentFormatter());
        pieData.setValueTextSize(0f);
        pieData.setValueTextColor(Color.WHITE);
        pieChart_order.setData(pieData);

        //去掉饼状图右下角的“Description label”标签
        Description description = new Description();
        description.setText("");
        pieChart_order.setDescription(description);

        Legend mLegend = pieChart_order.getLegend();
        mLegend.setOrientation(Legend.LegendOrientation.VERTICAL);//垂直显示
        mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        mLegend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        mLegend.setTextSize(0f);
        // 设置颜色
        mLegend.setTextColor(activity.getResources().getColor(R.color.white));
        mLegend.setFormSize(0f);

        // Unconfirmed share in percent. For example, confirm 30 and unconfirm 10 give 10 / 40 ×
        // 100 = 25, shown as "25%". Both 0 gives NaN, which buildCenterText shows as "0%".
        float value = unconfirm / (confirm + unconfirm) * 100;
        pieChart_order.setCenterText(buildCenterText(StringUtils.formatPercent(value) + "%"));

        pieChart_order.setHoleRadius(70f); //半径
        pieChart_order.setTransparentCircleAlpha(0);  //透明度
        pieChart_order.setDrawEntryLabels(true);

        //默认动画
        pieChart_order.animateXY(1000, 1000);

        pieChart_order.invalidate();
    }

    /**
     * Sorts in place by ascending order value. Collections.sort is stable, so icons with equal
     * order keep their repository order.
     */
    public void sortIcons(List<LocalIconBean> icons) {
        Collections.sort(icons, new Comparator<LocalIconBean>() {
            @Override
            public int compare(LocalIconBean lhs, LocalIconBean rhs) {
                int order1 = lhs.getOrder();
                int order2 = rhs.getOrder();
                if (order1 > order2) {
                    return 1;
                } else if (order1 < order2) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
    }

    /**
     * Same ascending, stable sort for the customer icon beans.
     */
    public void sortIconsV2(List<LocalIconBean2> icons) {
        Collections.sort(icons, new Comparator<LocalIconBean2>() {
            @Override
            public int compare(LocalIconBean2 lhs, LocalIconBean2 rhs) {
                int order1 = lhs.getOrder();
                int order2 = rhs.getOrder();
                if (order1 > order2) {
                    return 1;
                } else if (order1 < order2) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
    }

    @OnClick(R.id.cart)
    public void cart() {
        startActivity(new Intent(activity, ECartActivity.class));
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Up to 20 px the bar is hidden and transparent. From 21 to 250 px the alpha rises with y
        // (y 125 gives 125/250 × 255 = 127). Above 250 the bar is opaque and the status bar
        // switches to light mode.
        if (y <= 20) {   //设置标题的背景颜色
            StatusBarUtils.setLightStatusBar(getActivity(), false);
            bar.setVisibility(View.GONE);
            bar.setBackgroundColor(Color.argb(0, 255, 255, 255));

        } else if (y > 20 && y <= 250) {
            bar.setVisibility(View.VISIBLE);
            float scale = (float) y / 250;
            int alpha = (int) (scale * 255);
            bar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
        } else {
            StatusBarUtils.setLightStatusBar(getActivity(), true);
            bar.setVisibility(View.VISIBLE);
            bar.setBackgroundColor(Color.argb(255, 255, 255, 255));
        }
    }

    @OnClick(R.id.lv1)
    public void lv1() {
        // Opens the style popup only when the int stored under shoes_type is 0, which is also the
        // default when the key is absent.
        if (SpUtils.getInstance(activity).getInt("shoes_type", 0) == 0) {
            popupDialog.show();
        }
    }

    @OnClick(R.id.lv_info)
    public void lv_info() {
        // Only employees open personal info; the tap does nothing for customers.
        if (userType.equals("0")) {
            startActivity(new Intent(activity, PersonalInfoActivity.class));
        }
    }

    @OnClick(R.id.lv_search)
    public void lv_search() {
        if (userType.equals("0")) {
            // Employees need at least one of the customerList, product or order permissions to
            // open search. Customers always get a refusal message.
            if (LocalPermissionRepository.getInstance().findByPermission("customerList") != null
                    || LocalPermissionRepository.getInstance().findByPermission("product") != null
                    || LocalPermissionRepository.getInstance().findByPermission("order") != null
            ) {
                startActivity(new Intent(activity, SearchActivity.class));
            } else {
                ToastUtils.show("没有查看商品、订单、客户的权限!");
            }
        } else {
            ToastUtils.show("客户端没有查看商品、订单、客户的权限!");
        }

    }

    @OnClick(R.id.open)
    public void open() {
        // Flips the expanded state and the toggle's text and arrow. If the adapter is missing, the
        // method returns after updating the flag, so refreshPermissions still applies the state
        // later.
        if (expanded) {
            tv_open.setText("展开");
            Drawable drawable = activity.getResources().getDrawable(R.mipmap.icon_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_open.setCompoundDrawables(drawable, null, null, null);
            expanded = false;
            if (iconListAdapter == null) return;
            iconListAdapter.setExpanded(false);
        } else {
            tv_open.setText("收起");
            Drawable drawable = activity.getResources().getDrawable(R.mipmap.icon_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_open.setCompoundDrawables(drawable, null, null, null);
            expanded = true;
            if (iconListAdapter == null) return;
            iconListAdapter.setExpanded(true);
        }
        iconListAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.mode)
    public void mode() {
        // Opens the function-editing screen with request code 11; onActivityResult reacts to its
        // result.
        startActivityForResult(new Intent(activity, FunctionActivity.class), 11);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code. A non-null intent with result 11
        // rebuilds the grid from the stored flags.
        if (data != null) {
            if (resultCode == 11) {
                refreshIconList();
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The context is cast to Activity. The fragment depends on being hosted by an Activity,
        // since EMainActivity.getInstance is used for progress.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here. Views are bound before the listeners and requests use them, session
        // values are read before the loaders run, and the adapter exists before any response calls
        // refreshPermissions.
        View view = inflater.inflate(R.layout.fragment_ehome, container, false);
        ButterKnife.bind(this, view);

        StatusBarUtils.setLightStatusBar(getActivity(), false);

        // A missing shoes_type counts as "0", an employee. A missing shoes_cmp becomes "" and is
        // passed to every request as it is.
        token = SpUtils.getInstance(activity).getString("shoes_token", null);
        companyCode = SpUtils.getInstance(activity).getString("shoes_cmp", "");
        userType = SpUtils.getInstance(activity).getString("shoes_type", "0");
        username = SpUtils.getInstance(activity).getString("shoes_username", null);
        password = SpUtils.getInstance(activity).getString("shoes_password", null);
        defaultPack = SpUtils.getInstance(activity).getString("jian", "件");
        basicPack = SpUtils.getInstance(activity).getString("shuang", "双");

        // 菜单
        iconListAdapter = new LocalIconListAdapter(activity);
        iconListAdapter.setEditable(false);
        // Four columns, the figure behind the eight-icon threshold for the expand toggle.
        rv_icon_list.setLayoutManager(new GridLayoutManager(activity, 4));

        rv_icon_list.setAdapter(iconListAdapter);
        rv_icon_list.setNestedScrollingEnabled(false);

        // 手势控制
        iconTouchHelper = new NewItemTouchHelper(activity);
        // The touch helper wraps the same adapter and is attached to the grid through an
        // ItemTouchHelper. refreshIconList sets the adapter on it again after a rebuild.
        iconTouchHelper.setAdapter(iconListAdapter);
        new ItemTouchHelper(iconTouchHelper).attachToRecyclerView(rv_icon_list);
        iconListAdapter.setIconClickListener(new LocalIconListAdapter.IconClickListener() {

            @Override
            public void onItemClick(View v) {
                try {
                    // getChildAdapterPosition returns -1 for a view not currently bound, so such
                    // clicks are ignored.
                    int position = rv_icon_list.getChildAdapterPosition(v);
                    if (position < 0) return;

                    // Each icon stores its target as a class name, resolved by reflection. A name
                    // with no matching class is dropped silently and opens nothing.
                    Class clazz = Class.forName(iconListAdapter.getData().get(position).getTargetActivity());
                    Intent intent = new Intent(activity, clazz);
                    activity.startActivity(intent);
                } catch (ClassNotFoundException e) {
                }
            }

            @Override
            public void onItemLongClick(View v) {
            }
        });

        // 页面滚动监听
        scrollview.setScrollViewListener(this);

        // 请求数据
        loadCompanyName(companyCode);
        // The company name and packing requests run for everyone. The profile request depends on
        // the user type, and customers also lose the scan-login button.
        loadPackingConfig();
        if (userType.equals("0")) {
            loadEmployeeInfo(companyCode);
            scan_login.setVisibility(View.VISIBLE);
        } else {
            loadCustomerInfo(companyCode);
            scan_login.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the avatar from the stored "shoes_icon" value on every resume, so a value
        // written since the profile response is shown. The person placeholder appears while
        // loading.
        String icon = SpUtils.getInstance(activity).getString("shoes_icon", "");
        RequestOptions options = new RequestOptions()
                .placeholder(activity.getResources().getDrawable(R.mipmap.icon_person));
        Glide.with(activity)
                .load(icon)
                .apply(options)
                .into(this.icon);
        Glide.with(activity)
                .load(icon)
                .apply(options)
                .into(this.icon2);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

    }

    @OnClick(R.id.rv_order)
    public void rv() {
        // Employees only: the tap opens personal info and does nothing for customers.
        if (userType.equals("0")) {
            startActivity(new Intent(activity, PersonalInfoActivity.class));
        }
    }

    @OnClick(R.id.rv_info)
    public void rv_info() {
        // Passes the range of the last order-amount query. For month or year tabs whose response
        // has not arrived yet, these are still "".
        Intent intent = new Intent(activity, EOrderActivity.class);
        intent.putExtra("start", startDate);
        intent.putExtra("end", endDate);
        startActivity(intent);
    }

    @OnClick(R.id.scan)
    public void scan() {
        startActivity(new Intent(activity, ScanOrderActivity2.class));
    }

    @OnClick(R.id.scan_in)
    public void scan_in() {
        // Each scan entry point checks LocalPermissionRepository for its permission before
        // opening, and shows "权限未开通！" otherwise.
        if (LocalPermissionRepository.getInstance().findByPermission("inRecord") != null) {
            startActivity(new Intent(activity, ScanInActivity.class));
        } else {
            ToastUtils.show("权限未开通！");
        }
    }

    @OnClick(R.id.scan_out)
    public void scan_out() {
        if (LocalPermissionRepository.getInstance().findByPermission("outRecord") != null) {
            startActivity(new Intent(activity, ScanOutActivity.class));
        } else {
            ToastUtils.show("权限未开通！");
        }
    }

    @OnClick(R.id.scan_meter)
    public void scan_meter() {
        if (LocalPermissionRepository.getInstance().findByPermission("meterScan") != null) {
            startActivity(new Intent(activity, ScanMeterActivity.class));
        } else {
            ToastUtils.show("权限未开通！");
        }
    }

    @OnClick(R.id.scan_search)
    public void scan_search() {
        if (LocalPermissionRepository.getInstance().findByPermission("meterScanSearch") != null) {
            startActivity(new Intent(activity, ScanSearchActivity.class));
        } else {
            ToastUtils.show("权限未开通！");
        }
    }

    @OnClick(R.id.scan_login)
    public void scan_login() {
        startActivity(new Intent(activity, ScanLoginActivity.class));
    }
}
