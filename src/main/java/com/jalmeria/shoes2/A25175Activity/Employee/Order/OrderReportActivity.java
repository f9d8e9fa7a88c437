/*
 * Shows order statistics with one tab per permitted report kind, and prints the current tab's
 * report through a bottom sheet. onCreate reads the saved role, company, unit labels and token,
 * builds the print sheet, requests the saved print footer lines and then builds the tabs. In the
 * sheet the user picks report columns, whose ids collect in selectedColumns, and edits footer
 * lines. Confirm stores the picked label positions and sends the footer lines to the server. On
 * success it opens PrintActivity with a URL built from the current tab's query. updateSummary
 * fills the totals bar.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Order;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.shuntong.a25175utils.DensityUtils;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.Print.PrintActivity;
import com.jalmeria.shoes2.A25175Adapter.Account.FragmentAdapter;
import com.jalmeria.shoes2.A25175Adapter.Print.PrintFooterAdapter;
import com.jalmeria.shoes2.A25175AppApplication;
import com.jalmeria.shoes2.A25175Bean.HeadInfoBean;
import com.jalmeria.shoes2.A25175Bean.LableBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Fragment.Employee.Order.OrderOfCustomerFragment;
import com.jalmeria.shoes2.A25175Fragment.Employee.Order.OrderOfEmployeeFragment;
import com.jalmeria.shoes2.A25175Fragment.Employee.Order.OrderOfProductFragment;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.HttpCore;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

public class OrderReportActivity extends BaseActivity {
    /**
     * Set in onCreate and not cleared by this class, so getInstance returns the most recently
     * created activity, or null before any onCreate.
     */
    public static OrderReportActivity instance;
    public static OrderReportActivity getInstance() {
        return instance;
    }

    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.sumPrice)
    TextView tv_sumPrice;
    @BindView(R.id.sumUnit)
    TextView tv_sumUnit;
    private FragmentAdapter pagerAdapter;
    /**
     * Reassigned by initPagers. Its order matches the tab titles and the pager positions.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private Dialog printDialog;
    private View printView;

    private PrintFooterAdapter footerAdapter;
    private RecyclerView footerRecycler;
    private TagFlowLayout labelLayout;
    /**
     * Column ids of the labels currently selected in the sheet, in selection order. It is changed
     * only by the tag adapter callbacks and toggleColumn, and it is joined into the print URL.
     */
    private ArrayList<String> selectedColumns = new ArrayList<>();
    private BaseHttpObserver<List<HeadInfoBean>> footerObserver;
    private BaseHttpObserver<String> printObserver;
    private String companyId;

    /**
     * Unit labels and the company unit mode are read in onCreate. updateSummary uses them to
     * choose and word the totals line.
     */
    private String pieceUnit;
    private String pairUnit;
    private int    companyUnit;
    private String token;
    private int role;
    /**
     * Id of the server's footer record. It is set by the footer response and passed to
     * setPrintFooter on confirm.
     */
    private String footerId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_report);
        ButterKnife.bind(this);
        instance = this;
        role = SpUtils.getInstance(this).getInt("shoes_role", 0);
        companyId = SpUtils.getInstance(this).getString("shoes_cmp", null);
        pieceUnit = SpUtils.getInstance(this).getString("jian", "件");
        pairUnit = SpUtils.getInstance(this).getString("shuang", "双");
        companyUnit = SpUtils.getInstance(this).getInt("company_unit", 0);
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        // The sheet must exist before the footer request, because the response writes into
        // footerAdapter, which initPrintDialog creates.
        initPrintDialog();
        loadPrintFooter(token);
        initPagers();
    }

    public void back(View view) {
        finish();
    }

    private void loadPrintFooter(String token) {
        // Disposing any earlier observer first keeps an older footer response from landing after a
        // newer request.
        BaseHttpObserver.disposeObserver(footerObserver);
        footerObserver = new BaseHttpObserver<List<HeadInfoBean>>() {
            @Override
            public void next(List<HeadInfoBean> s, int count) {
                // Only the first record is used. With none, footerId falls back to "1" and the
                // footer list keeps what it had.
                if (s.size() > 0) {
                    footerId = s.get(0).getId() + "";
                    footerAdapter.setData(s.get(0).getFooters());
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
                ToastUtils.showToast(e.toString());
            }
        };
        EmployeeManagerModel.getInstance().getPrintFooter(token, footerObserver);
    }


    /**
     * Tabs are added in a fixed order: product, customer, employee. submitPrint picks the print
     * URL by the type of the fragment at the current pager position.
     */
    public void initPagers() {
        List<String> titlelist = new ArrayList<>();
        // A title and its fragment are always added together, so titles and fragments stay index
        // aligned. With no matching permission the pager has no pages.
        fragments = new ArrayList<>();
        if (LocalPermissionRepository.getInstance().findByPermission(
                "orderStaticisByProd") != null) {
            titlelist.add("按商品");
            fragments.add(OrderOfProductFragment.newInstance());
        }
        if (LocalPermissionRepository.getInstance().findByPermission(
                "orderStaticisByCust") != null) {
            titlelist.add("按客户");
            fragments.add(OrderOfCustomerFragment.newInstance());
        }
        if (LocalPermissionRepository.getInstance().findByPermission(
                "orderStaticisByEmp") != null) {
            // The employee tab needs both the permission and a role of 1 or 2.
            if (role == 1 || role == 2) {
                titlelist.add("按销售员");
                fragments.add(OrderOfEmployeeFragment.newInstance());
            }
        }
        String[] titles = new String[titlelist.size()];
        titles = titlelist.toArray(titles);

        pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        pagerAdapter.setTitles(titles);
        viewpager.setAdapter(pagerAdapter);
        tablayout.setupWithViewPager(viewpager);
    }

    private void initPrintDialog() {
        printView = View.inflate(this, R.layout.print_set, null);
        printDialog = new Dialog(this, R.style.BottomDialog);
        printDialog.setContentView(printView);
        // The title views of the print layout are hidden here.
        TextView tv_title = printDialog.findViewById(R.id.tv_title);
        tv_title.setVisibility(View.GONE);
        EditText et_title = printDialog.findViewById(R.id.et_title);
        et_title.setVisibility(View.GONE);
        // The sheet spans the screen width and two thirds of its height. For example, a 1080 by
        // 1920 pixel screen gives 1080 by 1280.
        ViewGroup.LayoutParams layoutParams = printView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels * 2 / 3;
        printView.setLayoutParams(layoutParams);

        printDialog.getWindow().setGravity(Gravity.BOTTOM);
        printDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        printDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        footerAdapter = new PrintFooterAdapter(this);
        footerRecycler = printDialog.findViewById(R.id.list);
        footerRecycler.setLayoutManager(new LinearLayoutManager(this));
        footerRecycler.setAdapter(footerAdapter);
        footerRecycler.setNestedScrollingEnabled(false);

        TextView add = printDialog.findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appends a blank footer line for the user to fill in. The adapter's list is
                // exactly what confirm sends.
                footerAdapter.getData().add("");
                footerAdapter.notifyDataSetChanged();
            }
        });

        // If the asset can't be read, readColumnConfig returns "[]" and the sheet shows no column
        // labels.
        String json = readColumnConfig();
        final List<LableBean> labels = new Gson().fromJson(json,
                new TypeToken<List<LableBean>>(){}.getType());

        final LayoutInflater inflater = LayoutInflater.from(this);
        labelLayout = printDialog.findViewById(R.id.label_list);
        final TagAdapter printTagAdapter = new TagAdapter(labels) {

            @Override
            public View getView(FlowLayout parent, int position, Object t) {
                TextView tv = (TextView) inflater.inflate(R.layout
                        .lable_list2, labelLayout, false);
                tv.setText(((LableBean) t).getName());
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                // Adds the column id of the tapped label. unSelected below removes one occurrence
                // of it.
                selectedColumns.add(labels.get(position).getColumn());
                System.out.println(selectedColumns.toString());
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                selectedColumns.remove(labels.get(position).getColumn());
                System.out.println(selectedColumns.toString());
            }
        };
        labelLayout.setAdapter(printTagAdapter);
        // Restore the saved column positions, or fall back to the default set
        String selectString = SpUtils.getInstance(this).getString("order_report_print", "");
        // The preference holds the selected positions in string form, such as "[0, 3, 7]".
        // Stripping the brackets and spaces and splitting on commas gives {0, 3, 7}.
        selectString = selectString.replace("[", "");
        selectString = selectString.replace("]", "");
        selectString = selectString.replace(" ", "");
        if (StringUtils.isEmpty(selectString)) {
            // Used when nothing has been saved: positions 0 to 5, 7, 9 and 11 start selected.
            printTagAdapter.setSelectedList(0, 1, 2, 3, 4, 5, 7, 9, 11);
        } else {
            String[] strings = selectString.split(",");
            Set<Integer> selectedPositions = new HashSet<>();
            for (String position : strings) {
                selectedPositions.add(Integer.parseInt(position));
            }
            printTagAdapter.setSelectedList(selectedPositions);
        }
        TextView confirm = printDialog.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores label positions, not column ids. That is the form the restore step above
                // parses.
                SpUtils.getInstance(OrderReportActivity.this).putString(
                        "order_report_print",
                        labelLayout.getSelectedList().toString());
                // Footer lines go out as a JSON array of strings. For example, the lines "a" and
                // "" become ["a",""].
                JSONArray array = new JSONArray();
                for (int i = 0; i < footerAdapter.getData().size(); i++) {
                    array.put(footerAdapter.getData().get(i));
                }
                System.out.println(array.toString());
                submitPrint(token, footerId, array.toString());
            }
        });

        TextView close = printDialog.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                printDialog.dismiss();
            }
        });
    }

    private String readColumnConfig() {
        try {
            StringBuffer sb = new StringBuffer();
            // Loaded through the class loader from the assets path. Any failure, including a
            // missing resource (InputStreamReader rejects a null stream), lands in the catch and
            // yields an empty JSON array.
            InputStream is =
                    A25175AppApplication.getInstance().getClass().getClassLoader()
                            .getResourceAsStream("assets/column_order_report.json");
            InputStreamReader isr = new InputStreamReader(is);
            // Reads 20 characters at a time and appends each chunk until read returns -1 at end of
            // stream.
            char[] buf = new char[20];
            int len = 0;
            while ((len = isr.read(buf)) != -1) {
                sb.append(new String(buf, 0, len));
            }
            is.close();
            return sb.toString();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return "[]";
    }

    private void submitPrint(String token, String footerId, String footers) {
        // Printing goes ahead only after the footer save succeeds. next dismisses the sheet and
        // builds the URL only at that point.
        BaseHttpObserver.disposeObserver(printObserver);
        printObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String s, int count) {
                printDialog.dismiss();
                // The pager position indexes the adapter's fragment list, so the report kind
                // follows the tab the user is on. A fragment of none of the three types opens
                // nothing.
                Fragment current = pagerAdapter.getItem(viewpager.getCurrentItem());
                if (current instanceof OrderOfProductFragment) {
                    OrderOfProductFragment fragment =
                            (OrderOfProductFragment)current;
                    String queryParams = fragment.buildQuery();
                    // The tab's query string goes after cmp. Columns are the selected ids joined
                    // by commas without spaces, so [a, b] becomes a,b.
                    String url = HttpCore.url("http://print.example/shoes/emp/print/printOrderByProd"
                            + "?cmp=" + companyId
                            + queryParams
                            + "&template=1"
                            + "&columns=" + selectedColumns.toString()
                            .replace("[", "")
                            .replace("]", "").replace(" ", ""));
                    Intent intent = new Intent(OrderReportActivity.this,
                            PrintActivity.class);
                    intent.putExtra("oid", url);
                    // Every report kind here passes the URL as "oid" and type 3 to PrintActivity.
                    intent.putExtra("type", 3);
                    startActivity(intent);
                } else if (current instanceof OrderOfCustomerFragment) {
                    OrderOfCustomerFragment fragment =
                        (OrderOfCustomerFragment)current;
                    String queryParams = fragment.buildQuery();
                    String url = HttpCore.url("http://print.example/shoes/emp/print/printOrderByCust"
                        + "?cmp=" + companyId
                        + queryParams
                        + "&template=1"
                        + "&columns=" + selectedColumns.toString()
                            .replace("[", "")
                            .replace("]", "").replace(" ", ""));
                    Intent intent = new Intent(OrderReportActivity.this,
                            PrintActivity.class);
                    intent.putExtra("oid", url);
                    intent.putExtra("type", 3);
                    startActivity(intent);
                } else if (current instanceof OrderOfEmployeeFragment) {
                    OrderOfEmployeeFragment fragment =
                        (OrderOfEmployeeFragment)current;
                    // The employee fragment supplies its query through buildQueryParams rather
                    // than buildQuery.
                    String queryParams = fragment.buildQueryParams();
                    String url = HttpCore.url("http://print.example/shoes/emp/print/printOrderByEmp"
                        + "?cmp=" + companyId
                        + queryParams
                        + "&template=1"
                        + "&columns=" + selectedColumns.toString()
                            .replace("[", "")
                            .replace("]", "").replace(" ", ""));
                    Intent intent = new Intent(OrderReportActivity.this,
                            PrintActivity.class);
                    intent.putExtra("oid", url);
                    intent.putExtra("type", 3);
                    startActivity(intent);
                }
            }

            @Override
            public void complete() {
                // complete only dismisses a progress indicator. On error the message is shown as a
                // toast and the sheet stays open.
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        EmployeeManagerModel.getInstance().setPrintFooter(token, footerId,
                footers, printObserver);
    }


    @OnClick(R.id.print)
    public void print() {
        // The sheet is built once in onCreate and reused on each print tap, so it keeps its
        // selections and footer lines between taps.
        printDialog.show();
    }

    /**
     * Adds or removes one column id. Removing an absent id does nothing, and adding one twice
     * keeps both copies in the URL.
     */
    public void toggleColumn(String column, boolean checked) {
        if (checked) {
            selectedColumns.add(column);
        } else {
            selectedColumns.remove(column);
        }
    }

    public void updateSummary(float t,
                              int sumJian,
                              int sumSx,
                              int sumToltal,
                              int sumSh)
    {
        // The amount is formatted, then its integer part before the dot is grouped and the part
        // from the dot on is appended unchanged. A formatted "12345.60" becomes groupDigits(12345)
        // followed by ".60".
        String priceStr = StringUtils.floatToString(t);
        priceStr = StringUtils.formatDecimal(priceStr);
        long price = Long.parseLong(priceStr.substring(0, priceStr.indexOf(".")));
        String sp = StringUtils.groupDigits(price) + priceStr.substring(priceStr.indexOf("."));
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("总价：￥" + sp);
        // The span covers the first four characters, the label before the amount, and draws them
        // black at 12sp without underline. Its onClick does nothing.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.black_333333));
                ds.setTextSize(DensityUtils.sp2px(12.0F));
                ds.setUnderlineText(false);
            }
        }, 0, 4, 0);
        tv_sumPrice.setText(builder);
        // companyUnit chooses the wording. 0 shows sumJian pieces equal to sumToltal pairs, 1
        // shows only sumToltal pairs, and 2 shows sumJian pieces plus sumSx pairs equal to
        // sumToltal pairs. Each ends with sumSh, and any other value leaves the line as it was.
        if (companyUnit == 0) {
            tv_sumUnit.setText("总数：" + sumJian + pieceUnit + "="
               + sumToltal + pairUnit + "（共" + sumSh + "条)");
        } else if (companyUnit == 1) {
            tv_sumUnit.setText("总数：" + sumToltal + pairUnit + "（共"
                    + sumSh + "条)");
        } else if (companyUnit == 2) {
            tv_sumUnit.setText("总数：" + sumJian + pieceUnit + sumSx
                + pairUnit + "=" + sumToltal + pairUnit
                + "（共" + sumSh + "条)");
        }
    }
}
