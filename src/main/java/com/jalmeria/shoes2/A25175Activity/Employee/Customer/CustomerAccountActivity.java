/*
 * Shows one customer's statement screen. onCreate reads the session and the customer, picks a
 * default date range, and builds five tab fragments through setupFragments. The date picker and
 * the completion checkbox both rebuild those tabs from the shared startTime and endTime fields. A
 * bottom print dialog lets the user pick columns from an assets JSON list and edit footer lines
 * fetched from the server. Confirming the dialog saves the footers, and only when that save
 * succeeds does it open PrintActivity with a query built from the same fields.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Customer;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shuntong.a25175utils.DateRangePicker;
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.Print.PrintActivity;
import com.jalmeria.shoes2.A25175Adapter.Account.FragmentAdapter2;
import com.jalmeria.shoes2.A25175Adapter.Print.PrintFooterAdapter;
import com.jalmeria.shoes2.A25175AppApplication;
import com.jalmeria.shoes2.A25175Bean.HeadInfoBean;
import com.jalmeria.shoes2.A25175Bean.LableBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Fragment.Employee.Account.CustomerCaiwuFragment;
import com.jalmeria.shoes2.A25175Fragment.Employee.Account.CustomerFahuoFragment;
import com.jalmeria.shoes2.A25175Fragment.Employee.Account.CustomerOthersFragment;
import com.jalmeria.shoes2.A25175Fragment.Employee.Account.CustomerTuihuoFragment;
import com.jalmeria.shoes2.A25175Fragment.Employee.Account.CustomerWeifaFragment;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.R;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

public class CustomerAccountActivity extends BaseActivity {
    /**
     * Assigned in onCreate to the most recently created activity and never cleared here, so
     * getInstance keeps returning that activity even after it has finished.
     */
    public static CustomerAccountActivity instance;

    private int loginType;//登录类型

    private String token;//登陆用户token

    private String companyId;//公司Id

    private String customerId;//客户的Id

    private String customerName;//客户名称

    /**
     * Set from the first header record returned by loadPrintFooter, or to "1" when the server
     * returns an empty list. It stays null until that request succeeds, and savePrintFooter sends
     * it as the record to update.
     */
    private String footerId;//打印页脚id

    /**
     * Either empty, meaning no range, or a date followed by " 00:00:00". date() cuts the value at
     * the first space to recover the date part.
     */
    private String startTime = "";

    /**
     * Either empty or a date followed by " 23:59:59", so the whole end day falls inside the range.
     */
    private String endTime = "";

    @BindView(R.id.toolbar)
    TextView tv_toolbar;

    @BindView(R.id.total)
    TextView tv_total;//总计

    @BindView(R.id.free)
    TextView tv_free;//优惠

    @BindView(R.id.pay)
    TextView tv_pay;//预付

    @BindView(R.id.bill)
    TextView tv_bill;//开票

    @BindView(R.id.beginBill)
    TextView tv_beginBill;//上期结余

    @BindView(R.id.otherFee)
    TextView tv_otherFee;//其他费用

    @BindView(R.id.sumBack)
    TextView tv_sumBack;//汇总应退

    @BindView(R.id.otherBack)
    TextView tv_otherBack;//其他款项

    @BindView(R.id.tablayout)
    TabLayout tablayout;

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @BindView(R.id.ck_complete)
    CheckBox ck_complete;

    @BindView(R.id.date)
    TextView tv_date;

    /**
     * setupFragments replaces this list with a new one on every call rather than editing it.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private FragmentAdapter2 fragmentAdapter;

    public static CustomerAccountActivity getInstance() {
        return instance;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_account);
        ButterKnife.bind(this);
        instance = this;

        // The token is null when the key is absent, and it is passed on as is to both footer
        // requests.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        companyId = SpUtils.getInstance(this).getString("shoes_cmp", "");
        loginType = SpUtils.getInstance(this).getInt("shoes_type", 0);
        // When loginType is 0, the customer comes from the launching intent's "cid" and "cname"
        // extras. Any other value uses the customer stored in preferences.
        if (loginType == 0) {
            customerId = getIntent().getStringExtra("cid");
            customerName = getIntent().getStringExtra("cname");
        } else {
            customerId = SpUtils.getInstance(this).getString("shoes_cid", "");
            customerName = SpUtils.getInstance(this).getString("shoes_cname", "");
        }

        // "isDate" selects the default range: "2" (also the default) runs from the first of the
        // current month to today, "1" is today only, and "0" means no range. Any other value
        // leaves both times empty and does not touch tv_date.
        String isDate=SpUtils.getInstance(this).getString("isDate","2");

        if (isDate.equals("2")){
            String start = DateUtils.getYear() + "-" + DateUtils.getMonth() + "-01";
            String end = DateUtils.getToday("-", "-", "");
            startTime = start + " 00:00:00";
            endTime = end + " 23:59:59";
            tv_date.setText(start + "至" + end);
        }else if (isDate.equals("1")){
            String start = DateUtils.getToday("-", "-", "");
            String end = DateUtils.getToday("-", "-", "");
            startTime = start + " 00:00:00";
            endTime = end + " 23:59:59";
            tv_date.setText(start + "至" + end);
        }else if (isDate.equals("0")){
            startTime = "";
            endTime = "";
            tv_date.setText("");
        }

        // initPrintDialog must run before loadPrintFooter, because the footer callback writes into
        // footerAdapter, which is created in that dialog setup.
        updateToolbar();
        initPrintDialog();
        loadPrintFooter(token);
        initDatePicker();
        // The first build always uses status "1". The checkbox listener is attached only
        // afterwards, so the checkbox's initial state does not affect this build.
        setupFragments("1", startTime, endTime);

        // Each toggle rebuilds all five fragments with the new status while keeping the current
        // date range.
        ck_complete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    setupFragments("1", startTime, endTime);
                } else {
                    setupFragments("0", startTime, endTime);
                }
            }
        });
    }

    /**
     * Loads the column list from the classpath resource "assets/column_customer_account.json"
     * through the application's class loader. Any exception, including a missing resource that
     * makes the reader constructor fail on a null stream, returns "[]", which leaves the dialog
     * with no labels.
     */
    private String readColumnsJson() {
        int len = -1;
        try {
            StringBuffer sb = new StringBuffer();
            InputStream is = A25175AppApplication.getInstance().getClass().getClassLoader().getResourceAsStream("assets/" + "column_customer_account.json");
            InputStreamReader isr = new InputStreamReader(is);
            char[] buf = new char[20];
            // read returns -1 at the end of the stream, and only the first len characters of buf
            // are valid on each pass.
            while ((len = isr.read(buf)) != -1) {
                sb.append(new String(buf, 0, len));
            }
            is.close();
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "[]";
        }
    }

    /**
     * Kept in a field so that a repeat call disposes the previous request before starting a new
     * one.
     */
    private BaseHttpObserver<List<HeadInfoBean>> footerObserver;

    private void loadPrintFooter(String token) {
        BaseHttpObserver.disposeObserver(footerObserver);
        footerObserver = new BaseHttpObserver<List<HeadInfoBean>>() {


            @Override
            public void next(List<HeadInfoBean> headinfos, int count) {
                // Only the first header record is used, supplying both the id and the initial
                // footer lines shown in the dialog.
                if (headinfos.size() > 0) {
                    footerId = "" + headinfos.get(0).getId();
                    footerAdapter.setData(headinfos.get(0).getFooters());
                    footerAdapter.notifyDataSetChanged();
                } else {
                    footerId = "1";
                }

            }

            @Override
            public void complete() {

            }

            @Override
            public void error(ApiException e) {
                // On error, a toast is shown and footerId keeps its previous value.
                ToastUtils.show(e.toString());
            }
        };
        EmployeeManagerModel.getInstance().getPrintFooter(token, footerObserver);
    }

    private void updateToolbar() {
        tv_toolbar.setText(customerName + " 的对账单");
    }

    private DateRangePicker datePicker;

    /**
     * 日期的控件
     */
    private void initDatePicker() {

        String format = DateUtils.getToday("-", "-", "");
        // The callback first builds both times and then, if the start date is empty, clears them
        // and shows placeholder text. Either way it rebuilds the tabs using the checkbox's current
        // status.
        datePicker = new DateRangePicker(CustomerAccountActivity.this, new DateRangePicker.DateRangeListener() {
            @Override
            public void onSelected(String month, String monthEnd) {
                startTime = month + " 00:00:00";
                endTime = monthEnd + " 23:59:59";
                if (StringUtils.isEmpty(month)) {
                    startTime = "";
                    endTime = "";
                    tv_date.setText("请选择日期");
                } else {
                    tv_date.setText(month + "至" + monthEnd);
                }
                setupFragments(ck_complete.isChecked() ? "1" : "0", startTime, endTime);
            }
        }, "2020-01-01", format, "开始时间", "结束时间");
        datePicker.setRangeSelectable(true);
        datePicker.setShowPastTime(false);
        datePicker.setPastTimeClickable(true);
    }

    /**
     * Opens the picker preset to the current range, or to today for any empty bound. For example,
     * "2024-05-01 00:00:00" is cut at its first space to give "2024-05-01".
     */
    @OnClick(R.id.date)
    public void date() {
        String current = StringUtils.isEmpty(startTime) ? DateUtils.getToday("-", "-", "-") : startTime.substring(0, startTime.indexOf(" "));
        datePicker.show(StringUtils.isEmpty(startTime) ? DateUtils.getToday("-", "-", "") : startTime.substring(0, startTime.indexOf(" ")), StringUtils.isEmpty(endTime) ? DateUtils.getToday("-", "-", "") : endTime.substring(0, endTime.indexOf(" ")), current, 0);
    }


    private Dialog printDialog;

    private View printView;

    private PrintFooterAdapter footerAdapter;

    private RecyclerView footerList;

    /**
     * The dialog is built once in initPrintDialog and reused on every tap.
     */
    @OnClick(R.id.print)
    public void print() {
        printDialog.show();
    }

    /**
     * Column keys picked in the dialog, in the order they were picked, and also edited by
     * updateColumn. ArrayList allows duplicates, and remove drops only the first match.
     */
    private ArrayList<String> columns = new ArrayList<>();

    /**
     * The dialog is sized to the full screen width and two thirds of the height, so a
     * 1920-pixel-tall screen gives 1280 pixels. It is anchored at the bottom with a transparent
     * background.
     */
    private void initPrintDialog() {
        printView = View.inflate(this, R.layout.print_set, null);
        printDialog = new Dialog(this, R.style.BottomDialog);
        printDialog.setContentView(printView);
        TextView tv_title = printDialog.findViewById(R.id.tv_title);
        EditText et_title = printDialog.findViewById(R.id.et_title);
        // The title input is hidden for this statement print.
        tv_title.setVisibility(View.GONE);
        et_title.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = printView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels * 2 / 3;
        printView.setLayoutParams(layoutParams);
        printDialog.getWindow().setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置
        printDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        printDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        footerAdapter = new PrintFooterAdapter(this);
        footerList = printDialog.findViewById(R.id.list);
        footerList.setLayoutManager(new LinearLayoutManager(this));
        footerList.setAdapter(footerAdapter);
        footerList.setNestedScrollingEnabled(false);
        printDialog.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds an empty footer line at the end of the list for the user to fill in.
                footerAdapter.getData().add("");
                footerAdapter.notifyDataSetChanged();
            }
        });

        TextView tv_label = printDialog.findViewById(R.id.tv_label);
        String labelJson = readColumnsJson();
        Gson gson = new Gson();
        // The parsed labels are indexed by tag position, which is how selection positions map back
        // to column keys in onSelected and unSelected.
        final List<LableBean> labels = gson.fromJson(labelJson, new TypeToken<List<LableBean>>() {
        }.getType());
        final LayoutInflater inflater = LayoutInflater.from(this);
        final TagFlowLayout tagLayout = printDialog.findViewById(R.id.label_list);
        TagAdapter adapter = new TagAdapter(labels) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                TextView tv = (TextView) inflater.inflate(R.layout.lable_list2, tagLayout, false);
                tv.setText(((LableBean) o).getName());
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                // Selecting a tag appends its column key to columns, and unselecting it removes
                // that key.
                columns.add(labels.get(position).getColumn());
                System.out.println(columns.toString());
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                columns.remove(labels.get(position).getColumn());
                System.out.println(columns.toString());
            }
        };
        tagLayout.setAdapter(adapter);

        // The stored value is the text form of the selected position set. For example, "[0, 2, 5]"
        // becomes "0,2,5" after stripping, and then the set {0, 2, 5}.
        String labelStr = SpUtils.getInstance(this).getString("customer_account_print", "");
        labelStr = labelStr.replace("[", "").replace("]", "").replace(" ", "");
        if (StringUtils.isEmpty(labelStr)) {
            // When nothing is stored, the first nine tag positions start out selected.
            adapter.setSelectedList(0, 1, 2, 3, 4, 5, 6, 7, 8);
        } else {
            Set<Integer> init = new HashSet<>();
            String[] selected = labelStr.split(",");
            for (String str : selected) {
                init.add(Integer.parseInt(str));
            }
            adapter.setSelectedList(init);
        }


        printDialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming stores the selected positions for the next session, serialises the
                // footer lines into a JSON array string, and saves them. Printing starts only from
                // that save's success callback.
                SpUtils.getInstance(CustomerAccountActivity.this).putString("customer_account_print", tagLayout.getSelectedList().toString());
                JSONArray array = new JSONArray();
                for (int i = 0; i < footerAdapter.getData().size(); i++) {
                    array.put(footerAdapter.getData().get(i));
                }
                System.out.println(array.toString());
                savePrintFooter(token, footerId, array.toString());
            }
        });

        printDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                printDialog.dismiss();
            }
        });
    }

    private BaseHttpObserver<String> saveFooterObserver;

    /**
     * Sends the footer lines for record id. On success, it closes the dialog and opens
     * PrintActivity with a print query built from the current company, customer, date range,
     * completion flag and selected columns.
     */
    private void savePrintFooter(String token, String id, String footers) {
        BaseHttpObserver.disposeObserver(saveFooterObserver);
        saveFooterObserver = new BaseHttpObserver<String>() {

            @Override
            public void next(String s, int count) {
                printDialog.dismiss();
                String completeStr = ck_complete.isChecked() ? "1" : "0";
                // Columns are joined without brackets or spaces, so [a, b] becomes "a,b". The
                // completion flag is read from the checkbox at the moment the save succeeds.
                String oid = "http://app.example/shoes/emp/print/printCustomerPayment?cmp="+
                        companyId + "&cid=" + customerId + "&start=" + startTime +
                        "&end=" + endTime + "&sendComplete=" + completeStr + "&eid=&daterange=&category=&categoryName=&column=&order=&page=&limit=&template=1&showDetail=0&columns=" + columns.toString().replace("[", "").replace("]", "").replace(" ","");
                Intent intent = new Intent(CustomerAccountActivity.this, PrintActivity.class);
                intent.putExtra("oid", oid);
                // Type 3 is passed to PrintActivity together with the query in "oid".
                intent.putExtra("type", 3);
                startActivity(intent);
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
        EmployeeManagerModel.getInstance().setPrintFooter(token, id, footers, saveFooterObserver);
    }

    /**
     * Builds one fragment per tab title, in the same order as the titles, all sharing customerId,
     * status and range. A new adapter is attached each time, and the tab layout is re-linked to
     * the pager.
     */
    public void setupFragments(String status, String start, String end) {
        String[] tabTitle = new String[]{"财务明细", "发货明细", "未发明细", "退货明细", "其他费用"};

        fragments = new ArrayList<>();
        fragments.add(CustomerCaiwuFragment.newInstance(customerId, status, start, end));
        fragments.add(CustomerFahuoFragment.newInstance(customerId, status, start, end));
        fragments.add(CustomerWeifaFragment.newInstance(customerId, status, start, end));
        fragments.add(CustomerTuihuoFragment.newInstance(customerId, status, start, end));
        fragments.add(CustomerOthersFragment.newInstance(customerId, status, start, end));

        fragmentAdapter = new FragmentAdapter2(getSupportFragmentManager(), fragments);//创建adapter
        //设置tablayout标题
        fragmentAdapter.setTitles(tabTitle);
        viewpager.setAdapter(fragmentAdapter);
        tablayout.setupWithViewPager(viewpager);
    }

    /**
     * Edits the same column list that the print dialog fills, so a column can appear twice if it
     * is added from both places.
     */
    public void updateColumn(String column, boolean checked) {
        if (checked) {
            columns.add(column);
        } else {
            columns.remove(column);
        }
    }

    /**
     * Each argument must parse as a double. It is rounded and money-formatted, then given
     * thousands separators. Every field except beginBill shows a pair as "￥first/￥second", with
     * the "1"-suffixed value first, whatever the parameter order.
     */
    public void showSummary(String total1, String free1, String pay1, String bill2, String beginBill,
                            String otherFee1, String otherFee2, String total2, String free2,
                            String sumBack1, String sumBack2, String otherBack1, String otherBack2, String pay2, String bill1) {
        String totalStr1 = StringUtils.formatMoney(StringUtils.round(Double.parseDouble(total1)));
        String totalStr2 = StringUtils.formatMoney(StringUtils.round(Double.parseDouble(total2)));
        String sumBackStr1 = StringUtils.formatMoney(StringUtils.round(Double.parseDouble(sumBack1)));
        String sumBackStr2 = StringUtils.formatMoney(StringUtils.round(Double.parseDouble(sumBack2)));
        String otherBackStr1 = StringUtils.formatMoney(StringUtils.round(Double.parseDouble(otherBack1)));
        String otherBackStr2 = StringUtils.formatMoney(StringUtils.round(Double.parseDouble(otherBack2)));
        String freeStr1 = StringUtils.formatMoney(StringUtils.round(Double.parseDouble(free1)));
        String freeStr2 = StringUtils.formatMoney(StringUtils.round(Double.parseDouble(free2)));
        String payStr1 = StringUtils.formatMoney(StringUtils.round(Double.parseDouble(pay1)));
        String payStr2 = StringUtils.formatMoney(StringUtils.round(Double.parseDouble(pay2)));
        String billStr2 = StringUtils.formatMoney(StringUtils.round(Double.parseDouble(bill2)));
        String billStr1 = StringUtils.formatMoney(StringUtils.round(Double.parseDouble(bill1)));
        String beginBillStr = StringUtils.formatMoney(StringUtils.round(Double.parseDouble(beginBill)));
        String otherFeeStr1 = StringUtils.formatMoney(StringUtils.round(Double.parseDouble(otherFee1)));
        String otherFeeStr2 = StringUtils.formatMoney(StringUtils.round(Double.parseDouble(otherFee2)));

        tv_total.setText("￥" + StringUtils.formatThousands(totalStr1) + "/￥" + StringUtils.formatThousands(totalStr2));
        tv_sumBack.setText("￥" + StringUtils.formatThousands(sumBackStr1) + "/￥" + StringUtils.formatThousands(sumBackStr2));
        tv_otherBack.setText("￥" + StringUtils.formatThousands(otherBackStr1) + "/￥" + StringUtils.formatThousands(otherBackStr2));
        tv_free.setText("￥" + StringUtils.formatThousands(freeStr1) + "/￥" + StringUtils.formatThousands(freeStr2));
        tv_pay.setText("￥" + StringUtils.formatThousands(payStr1) + "/￥" + StringUtils.formatThousands(payStr2));
        tv_bill.setText("￥" + StringUtils.formatThousands(billStr1) + "/￥" + StringUtils.formatThousands(billStr2));

        tv_beginBill.setText("￥" + StringUtils.formatThousands(beginBillStr));
        tv_otherFee.setText("￥" + StringUtils.formatThousands(otherFeeStr1) + "/￥" + StringUtils.formatThousands(otherFeeStr2));
    }

    /**
     * Closes the screen. It takes a View so that it can serve as a click handler.
     */
    public void back(View view) {
        finish();
    }
}
