/*
 * Shows one delivery order: a header from the DeliverBean passed in the Intent, a paged list of
 * its product lines from DeliverManagerModel, and action buttons whose visibility follows the
 * order's complete and scaned flags. onCreate reads session values from SpUtils, binds the header
 * (which starts the first page load), builds the edit, print and confirm dialogs, then requests
 * the saved print title and footer. Successful edits, returns and cancellations, and a returned
 * scan result, reset details and reload page 1, and they set changed so that leaving the screen
 * reports RESULT_FIRST_USER to the caller. Each request goes through a BaseHttpObserver that is
 * disposed before it is replaced, and several requests share requestObserver, so starting one
 * disposes whichever of them is still pending.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Order;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.A25175Activity.Employee.Agreements.ImageActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Print.PrintActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Scan.ScanFahuoActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Stock.JuShuiTanOutActivity;
import com.jalmeria.shoes2.A25175Adapter.Order.ProductListForDeliverAdapter;
import com.jalmeria.shoes2.A25175Adapter.Print.PrintFooterAdapter;
import com.jalmeria.shoes2.A25175AppApplication;
import com.jalmeria.shoes2.A25175Bean.Employee.DeliverBean;
import com.jalmeria.shoes2.A25175Bean.Employee.DeliverDetailBean;
import com.jalmeria.shoes2.A25175Bean.HeadInfoBean;
import com.jalmeria.shoes2.A25175Bean.LableBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.DeliverManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.OrderManagerModel;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import com.bumptech.glide.request.RequestOptions;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.bumptech.glide.Glide;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fields are ButterKnife-bound views, filled by ButterKnife.bind in onCreate, plus state shared by
 * the paging, print, scan-state and edit flows.
 */
public class DeliverDetailActivity extends BaseActivity {

    /**
     * Read from the Intent extra type, 0 when absent; only tv_scan reads it, and opens
     * JuShuiTanOutActivity when it is 1.
     */
    private int sendType;
    @BindView(R.id.cname)
    TextView tv_cname;
    @BindView(R.id.ename)
    TextView tv_ename;
    @BindView(R.id.date)
    TextView tv_date;
    @BindView(R.id.remark)
    TextView tv_remark;
    @BindView(R.id.lv_remark)
    LinearLayout lv_remark;
    @BindView(R.id.list)
    RecyclerView rv_list;
    private ProductListForDeliverAdapter productAdapter;
    /**
     * Collects rows across pages; every reload of page 1 first replaces it with a new list,
     * because fetchDetails only appends.
     */
    private List<DeliverDetailBean.DataBean> details = new ArrayList<>();
    @BindView(R.id.scan)
    TextView tv_scan;
    @BindView(R.id.state2)
    TextView tv_state2;
    @BindView(R.id.isFinish)
    TextView tv_isFinish;
    @BindView(R.id.stockDetail)
    TextView tv_stockDetail;
    @BindView(R.id.notFinish)
    TextView tv_notFinish;
    /**
     * Order summary from the Serializable extra bean. bindHeader, the state block in onCreate and
     * the print Intent's oid all read it, so the caller must supply it.
     */
    private DeliverBean.DataBean deliverBean;
    /**
     * Last page that loaded successfully; load-more asks for currentPage + 1.
     */
    private int currentPage;
    /**
     * Order id from the extra sdid. Detail paging, scanning, the stock detail screen and the
     * scan-state change all use it.
     */
    private String sendId;
    /**
     * Row count from the last page that reported a count above zero; load-more derives the page
     * count from it. An empty result does not reset it.
     */
    private int totalCount;
    private String token;
    private String companyCode;
    @BindView(R.id.state)
    TextView tv_state;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    private Dialog confirmDialog;
    private View confirmView;
    private TextView confirmContent;
    /**
     * Shared by the title, footer-save, scan-state, edit, return and cancel requests; each
     * disposes the previous one before replacing it.
     */
    private BaseHttpObserver<String> requestObserver;
    /**
     * 0, 1 or 2 from the company_unit preference; bindEditDialog uses it to choose which quantity
     * rows are visible.
     */
    private int companyUnit;
    /**
     * Display labels for the two quantity units, with built-in defaults when no preference is
     * stored.
     */
    private String jianUnit;
    private String shuangUnit;
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.onumber)
    TextView tv_onumber;
    @BindView(R.id.stockOut)
    CheckBox ck_stockOut;
    /**
     * Empty by default. The stockOut checkbox sets it to "0", and it is sent as the last filter of
     * every detail request.
     */
    private String stockOutFlag = "";

    /**
     * Requests one page of ten rows for this order with every other filter empty except
     * stockOutFlag. Callers that want a fresh list must replace details first, since results are
     * appended.
     */
    private void loadDetailPage(int pageIndex) {
        fetchDetails(token, companyCode, pageIndex, "10", "", sendId,
                "", "", "", "", "", "","", "",stockOutFlag);
    }

    /**
     * Kept so that the previous detail request can be disposed before a new one starts.
     */
    private BaseHttpObserver<DeliverDetailBean> detailObserver;

    /**
     * From loadDetailPage only page, rows, sid and stockOutFlag carry values; the other filters
     * pass through as empty strings to listSendDetail.
     */
    private void fetchDetails(String token, String companyCode, int page, String rows,
                              String pname, String sid, String cid, String eid, String pspec, String orderNum, String osdate, String oedate
            , String sdate, String edate,String stockOutFlag) {
        // currentPage is recorded when the request succeeds, not when it starts. Load-more reads
        // it to pick the next page.
        showProgress("");
        BaseHttpObserver.disposeObserver(detailObserver);
        detailObserver = new BaseHttpObserver<DeliverDetailBean>() {
            @Override
            public void next(DeliverDetailBean deliverBean, int count) {
                currentPage = page;
                // A count of zero shows tv_empty and hides the list, but leaves details, the
                // adapter and totalCount unchanged.
                if (deliverBean.getCount() > 0) {
                    totalCount = deliverBean.getCount();
                    // Rows are appended, so page 2 follows page 1; reloading page 1 without a new
                    // details list would show its rows twice.
                    for (DeliverDetailBean.DataBean data : deliverBean.getData()) {
                        details.add(data);
                    }
                    // The adapter receives the same list on every page and redraws all of it.
                    productAdapter.setData(details);
                    productAdapter.notifyDataSetChanged();
                    tv_empty.setVisibility(View.GONE);
                    rv_list.setVisibility(View.VISIBLE);
                }else {
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_list.setVisibility(View.GONE);
                }
            }

            @Override
            public void complete() {
                // Closes the progress dialog opened at the start of fetchDetails.
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        DeliverManagerModel.getInstance().listSendDetail(token, companyCode, page + "", rows, pname, sid,
                cid, eid, pspec, orderNum, osdate, oedate, sdate, edate,stockOutFlag, detailObserver);
    }

    /**
     * Reads the bundled assets/column_deliver.json through the class loader in 20-character chunks
     * and returns its text. On any exception it returns "[]", so the print dialog shows no column
     * tags instead of failing.
     */
    private String readColumnConfig() {
        try {
            StringBuffer sb = new StringBuffer();
            InputStream is = A25175AppApplication.getInstance().getClass()
                    .getClassLoader().getResourceAsStream("assets/" + "column_deliver.json");
            InputStreamReader reader = new InputStreamReader(is);
            char[] buff = new char[20];
            int len = 0;
            while ((len = reader.read(buff)) != -1) {
                sb.append(new String(buff, 0, len));
            }
            is.close();
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "[]";
    }

    private TagFlowLayout labelLayout;
    private RecyclerView footerRecyclerView;
    private PrintFooterAdapter footerAdapter;
    private EditText titleEdit;
    /**
     * Column keys of the checked tags, in the order they were checked; sent comma-joined to
     * PrintActivity.
     */
    private ArrayList<String> selectedColumns = new ArrayList<>();
    private Dialog printDialog;
    private BaseHttpObserver<List<HeadInfoBean>> printFooterObserver;
    private View printView;
    /**
     * Id of the first footer set returned by the server, or "1" when the server returns none; sent
     * back when the footers are saved.
     */
    private String footerId;

    /**
     * Fills footerAdapter from the first HeadInfoBean only. initPrintDialog must already have
     * created footerAdapter before the response arrives.
     */
    private void loadPrintFooter(String token) {
        BaseHttpObserver.disposeObserver(printFooterObserver);
        printFooterObserver = new BaseHttpObserver<List<HeadInfoBean>>() {
            @Override
            public void next(List<HeadInfoBean> beans, int count) {
                if (beans.size() > 0) {
                    footerId = beans.get(0).getId() + "";
                    footerAdapter.setData(beans.get(0).getFooters());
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
        EmployeeManagerModel.getInstance().getPrintFooter(token, printFooterObserver);
    }

    /**
     * Puts the saved title for the given type into titleEdit, so initPrintDialog must run first.
     * It uses the shared requestObserver, so any later request through that field disposes this
     * one.
     */
    private void loadPrintTitle(String token, String type) {
        BaseHttpObserver.disposeObserver(requestObserver);
        requestObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String title, int count) {
                titleEdit.setText(title);
            }

            @Override
            public void complete() {
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        EmployeeManagerModel.getInstance().getPrintTitle(token, type, requestObserver);
    }

    /**
     * Wires the adapter and starts the first page load; the adapter also receives this activity
     * through setActivity.
     */
    private void initProductList() {
        productAdapter = new ProductListForDeliverAdapter(this);
        productAdapter.setActivity(this);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(productAdapter);
        details = new ArrayList<>();
        loadDetailPage(1);
    }

    /**
     * Builds the centred confirm dialog once; its width is the screen width minus 196 px, for
     * example 1080 gives 884. Only the cancel button is wired here, and showConfirmDialog sets the
     * confirm action on each call.
     */
    private void initConfirmDialog() {
        confirmView = View.inflate(this, R.layout.confirm_back, null);
        confirmDialog = new Dialog(this, R.style.BottomDialog);
        confirmDialog.setContentView(confirmView);
        ViewGroup.LayoutParams layoutParams = confirmView.getLayoutParams();
        layoutParams.width = this.getResources().getDisplayMetrics().widthPixels - 196;
        confirmView.setLayoutParams(layoutParams);
        confirmDialog.getWindow().setGravity(Gravity.CENTER);
        confirmDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        confirmContent = confirmView.findViewById(R.id.content);
        TextView cancel = confirmView.findViewById(R.id.cancle);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
    }

    /**
     * Fills the header from deliverBean and hides the remark row when the remark is empty. It ends
     * by setting up the list, which also starts the first detail request.
     */
    private void bindHeader() {
        tv_cname.setText(deliverBean.getCustomer().getName());
        tv_date.setText(deliverBean.getSdate());
        tv_ename.setText(deliverBean.getCreator());
        if (StringUtils.isEmpty(deliverBean.getRemark())) {
            lv_remark.setVisibility(View.GONE);
        } else {
            tv_remark.setText(deliverBean.getRemark());
            lv_remark.setVisibility(View.VISIBLE);
        }
        initProductList();

    }

    /**
     * Builds the print sheet once: full width, two thirds of the screen height (1920 px gives
     * 1280), anchored at the bottom. It also sets up the footer list, the column tags from
     * readColumnConfig, the preselected tags and the confirm and close buttons.
     */
    private void initPrintDialog() {
        printView = View.inflate(this, R.layout.print_set, null);
        printDialog = new Dialog(this, R.style.BottomDialog);
        printDialog.setContentView(printView);
        ViewGroup.LayoutParams layoutParams = printView.getLayoutParams();
        layoutParams.width = this.getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = 2 * this.getResources().getDisplayMetrics().heightPixels / 3;
        printView.setLayoutParams(layoutParams);
        printDialog.getWindow().setGravity(Gravity.BOTTOM);
        printDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        printDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        footerAdapter = new PrintFooterAdapter(this);
        footerRecyclerView = printDialog.findViewById(R.id.list);
        footerRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        footerRecyclerView.setAdapter(footerAdapter);
        footerRecyclerView.setNestedScrollingEnabled(false);
        TextView addButton = printDialog.findViewById(R.id.add);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds an empty footer line for the user to fill; saveTitleAndFooter later sends
                // all lines as a JSON array.
                footerAdapter.getData().add("");
                footerAdapter.notifyDataSetChanged();
            }
        });
        //表格显示
        //1、从资源文件中读取列名
        //2、绑定已选择的列
        String lableString = readColumnConfig();
        Gson gson = new Gson();
        List<LableBean> labels = gson.fromJson(lableString, new TypeToken<List<LableBean>>() {
        }.getType());
        final LayoutInflater inflater = LayoutInflater.from(this);
        labelLayout = printDialog.findViewById(R.id.label_list);
        // Each LableBean becomes a tag that shows its name. Selecting or deselecting a tag adds or
        // removes the column key at the same position in labels.
        TagAdapter labelAdapter = new TagAdapter<LableBean>(labels) {
            @Override
            public View getView(FlowLayout holder, int position, LableBean lableBean) {
                TextView tv = (TextView) inflater.inflate(R.layout.lable_list2, labelLayout, false);
                tv.setText(lableBean.getName());
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                selectedColumns.add(labels.get(position).getColumn());
                System.out.println(selectedColumns.toString());
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                // remove(Object) drops only the first equal entry in selectedColumns.
                selectedColumns.remove(labels.get(position).getColumn());
                System.out.println(selectedColumns.toString());
            }
        };
        labelLayout.setAdapter(labelAdapter);

        // The saved value is the toString of the selected position set, for example "[0, 2, 5]".
        // Stripping brackets and spaces gives "0,2,5", which is split and parsed back into
        // positions.
        String selectedDatas = SpUtils.getInstance(this).getString("deliver_detail_print", "");
        String format = selectedDatas.replace("[", "").replace("]", "").replace(" ","");
        if (StringUtils.isEmpty(format)) {
            // With no saved selection, this fixed set of tag positions is checked.
            labelAdapter.setSelectedList(0, 1, 2, 3, 4, 6, 7, 8, 10, 11, 12);
        } else {
            String[] ints = format.split(",");
            Set<Integer> set = new HashSet<>();
            for (String item:ints) {
                // Integer.parseInt throws on any part that is not a number, so the stored string
                // must keep the format written on confirm.
                set.add(Integer.parseInt(item));
            }
            labelAdapter.setSelectedList(set);
        }
        //获取打印标题
        titleEdit = printDialog.findViewById(R.id.et_title);
        //点击设置按钮，保存设置，但依然打印
        TextView confirm = printDialog.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the checked positions so that the next opening of the dialog restores
                // them. Printing then continues through the title save and the footer save.
                SpUtils.getInstance(DeliverDetailActivity.this).putString("deliver_detail_print", labelLayout.getSelectedList().toString());
                //打印
                saveTitleAndFooter(token, "sendTitle", titleEdit.getText().toString());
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

    /**
     * The dialog was built in onCreate and is reused, so reopening it keeps earlier edits to the
     * title, footers and tags.
     */
    @OnClick(R.id.print)
    public void print() {
        printDialog.show();
    }

    /**
     * Last step of the print chain. On success it closes the dialog and opens PrintActivity with
     * oid, type 2 and the columns comma-joined, so a list that prints as "[x, y]" becomes "x,y".
     */
    private void setPrintFooterAndPrint(String token, String id, String footers) {

        BaseHttpObserver.disposeObserver(requestObserver);
        requestObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String result, int count) {
                printDialog.dismiss();
                Intent intent = new Intent(DeliverDetailActivity.this, PrintActivity.class);
                intent.putExtra("oid", deliverBean.getId());
                intent.putExtra("type", 2);
                intent.putExtra("column", selectedColumns.toString()
                        .replace("[", "")
                        .replace("]", "")
                        .replace(" ", ""));
                startActivity(intent);
            }

            @Override
            public void complete() {
                // Also closes the progress dialog opened by saveTitleAndFooter, whose own complete
                // does nothing.
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        EmployeeManagerModel.getInstance().setPrintFooter(token, id, footers, requestObserver);
    }

    /**
     * Saves the title first. Only when that succeeds are the footers saved and printing started,
     * so the two saves always run in order, and a title error ends the chain with a toast.
     */
    private void saveTitleAndFooter(String token, String type, String title) {
        //打印标题保存、页尾保存，然后跳转打印页面
        //提交打印标题
        showProgress("");
        BaseHttpObserver.disposeObserver(requestObserver);
        requestObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String result, int count) {
                //提交页尾
                JSONArray array = new JSONArray();
                // Each footer line becomes one JSON string element; lines A and B give ["A","B"].
                for (int i = 0; i < footerAdapter.getData().size(); i++) {
                    array.put(footerAdapter.getData().get(i));
                }
                System.out.println(array.toString());
                setPrintFooterAndPrint(token, footerId, array.toString());
            }

            @Override
            public void complete() {
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        EmployeeManagerModel.getInstance().setPrintTitle(token, type, title, requestObserver);
    }

    private Dialog editDialog;
    private View editView;
    /**
     * Kept as fields so bindEditDialog can remove the watchers from an earlier row before it adds
     * new ones; the edit views are reused each time the dialog opens.
     */
    private TextWatcher jianWatcher;
    private TextWatcher lingtouWatcher;
    private TextWatcher shuangWatcher;

    /**
     * Builds the full-width bottom edit dialog once; bindEditDialog fills and shows it for each
     * row.
     */
    private void initToastDialog() {
        editView = View.inflate(this, R.layout.popup_product_edit, null);
        editDialog = new Dialog(this, R.style.BottomDialog);
        editDialog.setContentView(editView);
        ViewGroup.LayoutParams layoutParams = editView.getLayoutParams();
        layoutParams.width = this.getResources().getDisplayMetrics().widthPixels;
        editView.setLayoutParams(layoutParams);
        editDialog.getWindow().setGravity(Gravity.BOTTOM);
        editDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        editDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Order matters here. ButterKnife.bind comes before any view is used, the session values are
     * read before bindHeader starts the first request, initPrintDialog runs before the title and
     * footer requests whose callbacks write into its views, and initConfirmDialog runs before any
     * state button can open it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver_detail);
        ButterKnife.bind(this);
        companyCode = SpUtils.getInstance(this).getString("shoes_cmp", "");
        // The token defaults to null, not an empty string, when none is stored.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        companyUnit = SpUtils.getInstance(this).getInt("company_unit", 0);
        jianUnit = SpUtils.getInstance(this).getString("jian", "件");
        shuangUnit = SpUtils.getInstance(this).getString("shuang", "双");
        sendType = getIntent().getIntExtra("type", 0);
        deliverBean = (DeliverBean.DataBean) getIntent().getSerializableExtra("bean");
        sendId = getIntent().getStringExtra("sdid");
        bindHeader();
        initToastDialog();
        initPrintDialog();
        loadPrintTitle(token, "sendTitle");
        loadPrintFooter(token);
        initRefresh();
        initConfirmDialog();
        // complete 0 means the order is open. Then scaned 1 offers only notFinish, and any other
        // scaned value offers scan, isFinish and stock detail. Any other complete value hides
        // every action button and the second state label.
        if (deliverBean.getComplete() == 0) {
            tv_state.setText("待完成");
            tv_state.setBackground(this.getResources().getDrawable(R.drawable.bg_border_50dp_yellow_fff2e5));
            tv_state.setTextColor(this.getResources().getColor(R.color.yellow_FF8C19));
            if (deliverBean.getScaned() == 1) {
                tv_state2.setText("已扫码完成");
                tv_state2.setBackground(this.getResources().getDrawable(R.drawable.bg_border_50dp_green_e7faf0));
                tv_state2.setTextColor(this.getResources().getColor(R.color.green_13CFA0));
                tv_scan.setVisibility(View.GONE);
                tv_isFinish.setVisibility(View.GONE);
                tv_notFinish.setVisibility(View.VISIBLE);
                tv_stockDetail.setVisibility(View.GONE);
            } else {
                tv_state2.setText("待扫码出库");
                tv_state2.setBackground(this.getResources().getDrawable(R.drawable.bg_border_50dp_yellow_fff2e5));
                tv_state2.setTextColor(this.getResources().getColor(R.color.yellow_FF8C19));
                tv_scan.setVisibility(View.VISIBLE);
                tv_isFinish.setVisibility(View.VISIBLE);
                tv_stockDetail.setVisibility(View.VISIBLE);
                tv_notFinish.setVisibility(View.GONE);
            }
        } else {
            tv_scan.setVisibility(View.GONE);
            tv_state2.setVisibility(View.GONE);
            tv_isFinish.setVisibility(View.GONE);
            tv_stockDetail.setVisibility(View.GONE);
            tv_notFinish.setVisibility(View.GONE);
            tv_state.setText("已完成");
            tv_state.setBackground(this.getResources().getDrawable(R.drawable.bg_border_50dp_blue_e5eeff));
            tv_state.setTextColor(this.getResources().getColor(R.color.blue_2E6BE6));
        }
        ck_stockOut.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box sends "0" as the stock-out filter, and unchecking it sends an
                // empty filter; either way the list restarts from page 1.
                stockOutFlag = isChecked ? "0" : "";
                details = new ArrayList<>();
                loadDetailPage(1);
            }
        });
    }

    /**
     * A back press exits the same way as back(): it returns RESULT_FIRST_USER only if something
     * changed here, then finishes and consumes the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (changed) {
                Intent intent = new Intent();
                setResult(RESULT_FIRST_USER, intent);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Set after a successful edit, return or cancel, or a returned scan result; tells the caller,
     * through RESULT_FIRST_USER, to refresh.
     */
    private boolean changed = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && resultCode == RESULT_FIRST_USER) {
            changed = true;
            details = new ArrayList<>();
            loadDetailPage(1);
        }
    }

    /**
     * Same exit as the back key: reports RESULT_FIRST_USER only when changed is set.
     */
    public void back(View view) {
        if (changed) {
            Intent intent = new Intent();
            setResult(RESULT_FIRST_USER, intent);
        }
        finish();
    }

    /**
     * Pull-to-refresh restarts at page 1 and finishes the refresh animation at once, not when data
     * arrives; the progress dialog covers the load.
     */
    public void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new com.scwang.smart.refresh.footer.ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                details = new ArrayList<>();
                loadDetailPage(1);
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Page count rounds up: totalCount 23 gives 23 / 10 = 2 with remainder 3, so 3
                // pages. With currentPage 3 the next page, 4, is past the end and the toast
                // appears.
                int pageSize = totalCount / 10;
                if (totalCount % 10 > 0) {
                    pageSize += 1;
                }
                // currentPage only moves on a successful response, so after a failed page the next
                // pull asks for the same page again.
                if (currentPage + 1 > pageSize) {
                    ToastUtils.showToast("暂无更多！");
                } else {
                    loadDetailPage(currentPage + 1);
                }
                refreshLayout.finishLoadMore();
            }
        });
    }

    @OnClick(R.id.isFinish)
    public void isFinish() {
        showConfirmDialog("1");
    }

    @OnClick(R.id.notFinish)
    public void notFinish() {
        showConfirmDialog("0");
    }

    /**
     * type "1" asks to mark scanning done and "0" asks to return to awaiting scan; the same string
     * is sent as the flag. The confirm listener is replaced on every call, so it always carries
     * the current type.
     */
    public void showConfirmDialog(String type) {
        if (type.equals("1")) {
            confirmContent.setText("确定该发货单已扫码完成？");
        } else {
            confirmContent.setText("确定修改该发货单为待扫码状态？");
        }
        TextView confirm = confirmView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeliverDetailActivity.this.setScanedAndFinish(token, sendId, type);
            }
        });
        confirmDialog.show();
    }

    /**
     * On success it returns RESULT_FIRST_USER and closes the screen, so the caller refreshes
     * rather than this screen reloading.
     */
    public void setScanedAndFinish(String token, String sendId, String flag) {
        showProgress("");
        BaseHttpObserver.disposeObserver(requestObserver);
        requestObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String result, int count) {
                ToastUtils.showToast("更改成功！");
                confirmDialog.dismiss();
                Intent intent = new Intent();
                setResult(RESULT_FIRST_USER, intent);
                finish();
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        OrderManagerModel.getInstance().setSendScaned(token, sendId, flag, requestObserver);
    }

    /**
     * Opens the stock detail screen for this order, passing only sendId.
     */
    @OnClick(R.id.stockDetail)
    public void stockDetail() {
        Intent intent = new Intent(this, StockDetailForDeliverActivity.class);
        intent.putExtra("sdid", sendId);
        startActivity(intent);
    }

    /**
     * Fills the shared edit dialog for one row and shows it. model 0 changes the quantity, 1
     * returns and 2 cancels (and shows the remark field); save sends the total in tvTitle through
     * the matching request.
     */
    public void bindEditDialog(DeliverDetailBean.DataBean detailBean, int model) {
        ImageView imageView = editView.findViewById(R.id.img);
        // With images, the first one loads from the image host with a placeholder; without images
        // the placeholder drawable itself is shown.
        if (detailBean.getImg().size() > 0) {
            RequestOptions options = new RequestOptions()
                    .placeholder(getResources().getDrawable(R.drawable.img_shoes));
            Glide.with(this)
                    .load("http://images.example/shoes/" + detailBean.getImg().get(0))
                    .apply(options)
                    .into(imageView);
        } else {
            Glide.with(this)
                    .load(getResources().getDrawable(R.drawable.img_shoes))
                    .into(imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview lists every image of the row starting at index 0. With no images it
                // gets one entry holding the bare host prefix, so the preview still opens.
                ArrayList<com.previewlibrary.enitity.ThumbViewInfo> dataList = new ArrayList<>();
                dataList.clear();
                if (detailBean.getImg().size() > 0) {
                    for (int j = 0; j < detailBean.getImg().size(); j++) {
                        Rect bounds = new Rect();
                        com.previewlibrary.enitity.ThumbViewInfo tinyImageInfo = new com.previewlibrary.enitity.ThumbViewInfo("http://images.example/shoes/" + detailBean.getImg().get(j));
                        tinyImageInfo.setBounds(bounds);
                        dataList.add(tinyImageInfo);
                    }
                } else {
                    Rect bounds = new Rect();
                    com.previewlibrary.enitity.ThumbViewInfo tinyImageInfo = new com.previewlibrary.enitity.ThumbViewInfo("http://images.example/shoes/");
                    tinyImageInfo.setBounds(bounds);
                    dataList.add(tinyImageInfo);
                }
                com.previewlibrary.GPreviewBuilder.from(DeliverDetailActivity.this)
                        .to(ImageActivity.class)
                        .setData(dataList)
                        .setCurrentIndex(0)
                        .setSingleFling(true)
                        .setType(com.previewlibrary.GPreviewBuilder.IndicatorType.Number)
                        .start();
            }
        });
        //基本信息
        TextView pnameText = editView.findViewById(R.id.p_name);
        pnameText.setText(detailBean.getPname());
        TextView tvSpec = editView.findViewById(R.id.spec);
        tvSpec.setText(StringUtils.isEmpty(detailBean.getPspec()) ? "规格：无" : "规格：" + detailBean.getPspec());
        TextView tvNumber = editView.findViewById(R.id.number);
        tvNumber.setText(detailBean.getPnumber());
        TextView tvUnit = editView.findViewById(R.id.unit);
        // The unit text joins the per-case count with both labels: getPunit 12 gives "12" +
        // shuangUnit + "/" + jianUnit.
        tvUnit.setText(detailBean.getPunit() + shuangUnit + "/" + jianUnit);
        TextView tvSelect = editView.findViewById(R.id.select);
        tvSelect.setText((StringUtils.isEmpty(detailBean.getColor()) ? "默认" : detailBean.getColor()) + "/" +
                (StringUtils.isEmpty(detailBean.getSize()) ? "默认" : detailBean.getSize()));
        EditText priceText = editView.findViewById(R.id.et_price);
        priceText.setText(detailBean.getPrice() + "");
        // The price is shown for reference only; it cannot be edited here.
        priceText.setEnabled(false);
        //数量更改
        LinearLayout lvLingtou = editView.findViewById(R.id.lv_lingtou);
        View lineLingtou = editView.findViewById(R.id.line_lingtou);
        TextView textLingtou = editView.findViewById(R.id.text_lingtou);

        LinearLayout lvJian = editView.findViewById(R.id.lv_jian);
        View lineJian = editView.findViewById(R.id.line_jian);
        TextView textJian = editView.findViewById(R.id.text_jian);

        LinearLayout lvShuang = editView.findViewById(R.id.lv_shuang);
        View lineShuang = editView.findViewById(R.id.line_shuang);
        TextView textShuang = editView.findViewById(R.id.text_shuang);

        EditText remarkText = editView.findViewById(R.id.et_remark);
        remarkText.setText(detailBean.getRemark());
        if (model == 0) {
            textJian.setText("更改" + jianUnit + "数");
            textLingtou.setText("更改" + shuangUnit + "数");
            textShuang.setText("更改" + shuangUnit + "数");
            remarkText.setVisibility(View.GONE);
        } else if (model == 1) {
            textJian.setText("退货" + jianUnit + "数");
            textLingtou.setText("退货" + shuangUnit + "数");
            textShuang.setText("退货" + shuangUnit + "数");
            remarkText.setVisibility(View.GONE);
        } else if (model == 2) {
            textJian.setText("取消" + jianUnit + "数");
            textLingtou.setText("取消" + shuangUnit + "数");
            textShuang.setText("取消" + shuangUnit + "数");
            remarkText.setVisibility(View.VISIBLE);
        }

        // companyUnit 0 shows only the case row, 1 only the pair row, and 2 the case and
        // loose-pair rows together; any other value leaves the visibility from the last opening.
        if (companyUnit == 0) {
            lvJian.setVisibility(View.VISIBLE);
            lineJian.setVisibility(View.VISIBLE);
            lvLingtou.setVisibility(View.GONE);
            lineLingtou.setVisibility(View.GONE);
            lvShuang.setVisibility(View.GONE);
            lineShuang.setVisibility(View.GONE);
        } else if (companyUnit == 1) {
            lvJian.setVisibility(View.GONE);
            lineJian.setVisibility(View.GONE);
            lvLingtou.setVisibility(View.GONE);
            lineLingtou.setVisibility(View.GONE);
            lvShuang.setVisibility(View.VISIBLE);
            lineShuang.setVisibility(View.VISIBLE);
        } else if (companyUnit == 2) {
            lvJian.setVisibility(View.VISIBLE);
            lineJian.setVisibility(View.VISIBLE);
            lvLingtou.setVisibility(View.VISIBLE);
            lineLingtou.setVisibility(View.VISIBLE);
            lvShuang.setVisibility(View.GONE);
            lineShuang.setVisibility(View.GONE);
        }
        EditText et_jian = editView.findViewById(R.id.et_jian);
        et_jian.setText(detailBean.getAmount() + "");
        EditText et_lingtou = editView.findViewById(R.id.et_lingtou);
        et_lingtou.setText(detailBean.getParts() + "");
        EditText et_shuang = editView.findViewById(R.id.et_shuang);
        et_shuang.setText(detailBean.getUnit() + "");

        // tvTitle holds the total that save sends. It starts from getUnit and is recomputed below
        // from the field values.
        TextView tvTitle = editView.findViewById(R.id.tv_unit);
        tvTitle.setText(detailBean.getUnit() + "");
        //数量修改
        TextView tv_jian1 = editView.findViewById(R.id.jian1);
        tv_jian1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decrement: below zero shows a toast and leaves the field as it was. Otherwise
                // the total becomes cases times punit plus loose pairs.
                int amount = StringUtils.parseCount(et_jian.getText().toString());
                amount--;
                if (amount < 0) {
                    ToastUtils.showToast("数量不可小于0！");
                } else {
                    et_jian.setText(amount + "");
                    // With punit 12, 3 cases and 5 loose pairs the total is 3 * 12 + 5 = 41.
                    int unit = amount * detailBean.getPunit() + StringUtils.parseCount(et_lingtou.getText().toString());
                    tvTitle.setText(unit + "");
                }
            }
        });
        TextView tv_add1 = editView.findViewById(R.id.add1);
        tv_add1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int amount = StringUtils.parseCount(et_jian.getText().toString());
                amount++;
                et_jian.setText(amount + "");
                int unit = amount * detailBean.getPunit() + StringUtils.parseCount(et_lingtou.getText().toString());
                tvTitle.setText(unit + "");
            }
        });
        TextView tv_jian2 = editView.findViewById(R.id.jian2);
        tv_jian2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int amount = StringUtils.parseCount(et_lingtou.getText().toString());
                amount--;
                if (amount < 0) {
                    ToastUtils.showToast("数量不可小于0！");
                } else {
                    et_lingtou.setText(amount + "");
                    // Same total as for cases, with the loose-pair field changed: 12 per case, 3
                    // cases and 4 pairs give 40.
                    int unit = amount + StringUtils.parseCount(et_jian.getText().toString()) * detailBean.getPunit();
                    tvTitle.setText(unit + "");
                }
            }
        });
        TextView tv_add2 = editView.findViewById(R.id.add2);
        tv_add2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int amount = StringUtils.parseCount(et_lingtou.getText().toString());
                amount++;
                et_lingtou.setText(amount + "");
                int unit = amount + StringUtils.parseCount(et_jian.getText().toString()) * detailBean.getPunit();
                tvTitle.setText(unit + "");
            }
        });
        TextView tv_jian3 = editView.findViewById(R.id.jian3);
        tv_jian3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int amount = StringUtils.parseCount(et_shuang.getText().toString());
                amount--;
                if (amount < 0) {
                    ToastUtils.showToast("数量不可小于0！");
                } else {
                    et_shuang.setText(amount + "");
                    // In the pair-only layout the total is the pair count itself.
                    tvTitle.setText(amount + "");
                }
            }
        });
        TextView tv_add3 = editView.findViewById(R.id.add3);
        tv_add3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int amount = StringUtils.parseCount(et_shuang.getText().toString());
                amount++;
                et_shuang.setText(amount + "");
                tvTitle.setText(amount + "");
            }
        });

        // Removes the watcher left by an earlier opening. Otherwise it would keep updating tvTitle
        // with the earlier row's punit.
        et_jian.removeTextChangedListener(jianWatcher);
        jianWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is skipped and the total keeps its last value; any other text is
                // parsed with Integer.parseInt.
                if (!StringUtils.isEmpty(s + "")) {
                    int unit = Integer.parseInt(s + "") * detailBean.getPunit() + StringUtils.parseCount(et_lingtou.getText().toString());
                    tvTitle.setText(unit + "");
                }
            }
        };
        et_jian.addTextChangedListener(jianWatcher);
        et_lingtou.removeTextChangedListener(lingtouWatcher);
        lingtouWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtils.isEmpty(s + "")) {
                    int unit = StringUtils.parseCount(et_jian.getText().toString()) * detailBean.getPunit() + Integer.parseInt(s + "");
                    tvTitle.setText(unit + "");
                }
            }
        };
        et_lingtou.addTextChangedListener(lingtouWatcher);
        et_shuang.removeTextChangedListener(shuangWatcher);
        shuangWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtils.isEmpty(s + "")) {
                    // Copies the pair count straight into the total.
                    tvTitle.setText(et_shuang.getText().toString());
                }
            }
        };
        et_shuang.addTextChangedListener(shuangWatcher);
        // Recomputes the total from the case and loose-pair fields after all three fields are
        // filled, replacing the getUnit value set above. For 2 cases of 12 and 0 pairs it shows
        // 24.
        int unit = Integer.parseInt(et_jian.getText().toString()) * detailBean.getPunit() + Integer.parseInt(et_lingtou.getText().toString());
        tvTitle.setText(unit + "");
        //保存修改
        TextView save = editView.findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatches on model: 0 sends an edit, 1 a return and 2 a cancel, each with the
                // total from tvTitle.
                if (model == 0) {
                    editSendDetail2(detailBean.getId() + "", tvTitle.getText().toString());
                } else if (model == 1) {
                    cancelSendItem(detailBean.getId() + "", tvTitle.getText().toString());
                } else if (model == 2) {
                    try {
                        // A cancel sends a one-element JSON array, [{"id":…, "returnAmount":
                        // total, "wid": ""}], with the remark text as the reason and an empty
                        // remark. JSONObject.put may throw JSONException, which is caught and
                        // printed.
                        JSONArray IDs = new JSONArray();
                        JSONObject object = new JSONObject();
                        object.put("id", detailBean.getId());
                        object.put("returnAmount", tvTitle.getText().toString());
                        object.put("wid", "");
                        IDs.put(object);
                        cancelOrderDetail(IDs.toString(), remarkText.getText().toString(), "");
                    } catch (Exception e) {
                        System.out.println(e.toString());
                    }
                }
            }
        });
        //关闭按钮
        TextView cancle = editView.findViewById(R.id.cancel);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.dismiss();
            }
        });
        ImageView tv_close = editView.findViewById(R.id.close);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.dismiss();
            }
        });
        editDialog.show();
    }


    /**
     * Returns the given quantity of one row. On success it marks changed, closes the edit dialog
     * and reloads page 1 into a new list.
     */
    public void cancelSendItem(String id, String unit) {
        showProgress("");
        BaseHttpObserver.disposeObserver(requestObserver);
        requestObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String result, int count) {
                ToastUtils.showToast("退货成功！");
                changed = true;
                editDialog.dismiss();
                details = new ArrayList<>();
                loadDetailPage(1);
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        DeliverManagerModel.getInstance().cancelSendItemUnit(token, id, unit, requestObserver);
    }

    /**
     * Sets a new quantity for one row. On success it marks changed, closes the edit dialog and
     * reloads page 1 into a new list.
     */
    public void editSendDetail2(String id, String unit) {
        showProgress("");
        BaseHttpObserver.disposeObserver(requestObserver);
        requestObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String result, int count) {
                ToastUtils.showToast("更改成功！");
                changed = true;
                editDialog.dismiss();
                details = new ArrayList<>();
                loadDetailPage(1);
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        DeliverManagerModel.getInstance().editSendDetail(token, id, unit, requestObserver);
    }

    /**
     * items is the JSON array built in bindEditDialog. On success it marks changed, closes the
     * edit dialog and reloads page 1.
     */
    public void cancelOrderDetail(String items, String reason, String remark) {
        showProgress("");
        BaseHttpObserver.disposeObserver(requestObserver);
        requestObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String str, int count) {
                ToastUtils.showToast("取消成功！");
                changed = true;
                editDialog.dismiss();
                details = new ArrayList<>();
                loadDetailPage(1);
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        DeliverManagerModel.getInstance().cancelOrderDetailSend(token, items, reason, remark, requestObserver);
    }

    /**
     * Starts the scan screen for this order with request code 1. sendType 1 picks
     * JuShuiTanOutActivity; any other value picks ScanFahuoActivity with type 3. A
     * RESULT_FIRST_USER reply reloads the list in onActivityResult.
     */
    @OnClick(R.id.scan)
    public void tv_scan() {
        Intent intent;
        if (sendType == 1) {
            intent = new Intent(this, JuShuiTanOutActivity.class);
        } else {
            intent = new Intent(this, ScanFahuoActivity.class);
            intent.putExtra("type", 3);
        }
        intent.putExtra("sdid", sendId);
        startActivityForResult(intent, 1);
    }

    /**
     * Adds or removes a column key the same way the tag callbacks do; remove drops only the first
     * equal entry, and adding a key twice keeps both copies.
     */
    public void onColumnChecked(String column, boolean checked) {
        if (checked) {
            selectedColumns.add(column);
        } else {
            selectedColumns.remove(column);
        }
    }

}
