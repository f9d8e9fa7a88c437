/*
 * Shows one stock-in record loaded by order id and lets the user print it with chosen columns and
 * footers, edit it, or delete it. onCreate reads the token and order id, builds the product list
 * and the print dialog, asks for print footers, and shows or hides edit and delete by local
 * permission. onResume empties the local LocalMPBean5 repository and reloads the detail, which
 * fills it again with one checked bean per line. The print dialog's tags fill selectedColumns;
 * confirm saves the chosen tag positions and posts the footers, and only when that succeeds is
 * PrintActivity opened. Each request first disposes the earlier observer of its kind.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shuntong.a25175utils.MaxHeightRecyclerView;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.Print.PrintActivity;
import com.jalmeria.shoes2.A25175Adapter.Material.ProductListForReceiveOutAdapter;
import com.jalmeria.shoes2.A25175Adapter.Print.PrintFooterAdapter;
import com.jalmeria.shoes2.A25175AppApplication;
import com.jalmeria.shoes2.A25175Bean.HeadInfoBean;
import com.jalmeria.shoes2.A25175Bean.LableBean;
import com.jalmeria.shoes2.A25175Bean.Material.LocalMPBean5;
import com.jalmeria.shoes2.A25175Bean.Material.OutRecordDetailBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.MaterialManagerModel;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.jalmeria.shoes2.cart.LocalMPBean5Repository;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

public class MaterialInDetailActivity extends BaseActivity {

    @BindView(R.id.productList)
    MaxHeightRecyclerView rv_productList;
    @BindView(R.id.number)
    TextView tv_number;
    @BindView(R.id.date)
    TextView tv_date;
    @BindView(R.id.empName)
    TextView tv_empName;
    @BindView(R.id.totalprice)
    TextView tv_totalprice;
    @BindView(R.id.remark)
    TextView tv_remark;
    @BindView(R.id.lv_remark)
    RelativeLayout lv_remark;
    @BindView(R.id.lv_edit)
    LinearLayout lv_edit;
    @BindView(R.id.lv_delete)
    LinearLayout lv_delete;
    @BindView(R.id.toolbar)
    TextView tv_toolbar;
    @BindView(R.id.lv_bottom2)
    LinearLayout lv_bottom2;
    @BindView(R.id.lv_bottom)
    LinearLayout lv_bottom;
    @BindView(R.id.et_remark)
    EditText et_remark;
    @BindView(R.id.addProduct)
    TextView tv_addProduct;
    @BindView(R.id.print)
    TextView tv_print;
    @BindView(R.id.rv_sum)
    RelativeLayout rv_sum;
    @BindView(R.id.wname)
    TextView tv_wname;

    /**
     * Each observer field keeps the latest request of its kind so the next call can dispose of it
     * before starting another.
     */
    private BaseHttpObserver<OutRecordDetailBean> detailObserver;
    private BaseHttpObserver<String> deleteObserver;
    private BaseHttpObserver<String> printObserver;
    private BaseHttpObserver<List<HeadInfoBean>> footerObserver;
    private ProductListForReceiveOutAdapter productAdapter;
    private List<OutRecordDetailBean.DetailBean> details = new ArrayList<>();
    private String token;
    private String companyId;

    /**
     * Taken from the "order_id" intent extra and used in the detail, delete and print requests.
     */
    private String orderId;
    /**
     * The last detail that loaded, handed whole to the edit screen; it stays null until the first
     * load succeeds.
     */
    private OutRecordDetailBean outRecordDetail;
    /**
     * Set when the footer response arrives: the first template's id, or "1" when the list is
     * empty; null before that response.
     */
    private String printTemplateId;
    private PrintFooterAdapter footerAdapter;
    private RecyclerView footerList;
    private TagFlowLayout labelLayout;
    /**
     * Column keys in the order they were picked, filled by the tag callbacks and joined into the
     * print URL.
     */
    private ArrayList<String> selectedColumns = new ArrayList<>();
    private View printDialogView;
    private Dialog printDialog;

    /**
     * 删除进仓记录
     */
    private void deleteRecord(String token, String orderId) {
        // The progress indicator is dismissed in complete(), not in next().
        showProgress("");
        BaseHttpObserver.disposeObserver(deleteObserver);
        deleteObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String s, int count) {
                Intent intent = new Intent();
                // Result code 1 with an empty intent tells the caller the record was removed, then
                // the screen closes.
                MaterialInDetailActivity.this.setResult(1, intent);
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
        MaterialManagerModel.getInstance().deleteInRecord(token, orderId, deleteObserver);
    }

    /**
     * 读取可打印列的配置
     */
    private String loadColumnsJson() {
        // Reads the asset through the application class loader in 20-character chunks; any
        // failure, including a missing file, returns "[]", so the dialog then shows no column
        // tags.
        try {
            StringBuffer sb = new StringBuffer();
            String s = "";
            InputStream is = A25175AppApplication.getInstance().getClass().getClassLoader().getResourceAsStream("assets/" + "column_material_in_detail" + ".json");
            InputStreamReader isr = new InputStreamReader(is);
            char[] chars = new char[20];
            int len;
            while ((len = isr.read(chars)) != -1) {
                s = new String(chars, 0, len);
                sb.append(s);
            }
            is.close();
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "[]";
    }

    /**
     * 进仓记录详情
     */
    private void loadDetail(String token, String orderId) {
        showProgress("");
        BaseHttpObserver.disposeObserver(detailObserver);
        detailObserver = new BaseHttpObserver<OutRecordDetailBean>() {
            @Override
            public void next(OutRecordDetailBean result, int count) {
                // The whole bean is kept for the edit screen, and its lines go to the adapter.
                outRecordDetail = result;
                details = result.getDetail();
                productAdapter.setItems(details);
                productAdapter.notifyDataSetChanged();
                // An empty warehouse name falls back to a fixed placeholder text.
                String wname = StringUtils.isEmpty(result.getWareName()) ? "无" : result.getWareName();
                tv_wname.setText("入库仓库：" + wname);
                tv_number.setText(result.getNumber());
                tv_date.setText(result.getDate());
                tv_empName.setText(result.getEmpName());
                // The sign of the sum is dropped, and the result is split at its first ".": only
                // the whole-number part goes through thousands grouping, and the dot and decimals
                // are appended unchanged. The string must contain a "." or substring throws.
                String money = StringUtils.formatTwoDecimals(StringUtils.formatFloat(Math.abs(Float.parseFloat(result.getMoneySum()))));
                tv_totalprice.setText("合计：￥" + StringUtils.formatWithThousands(Long.parseLong(money.substring(0, money.indexOf(".")))) + money.substring(money.indexOf(".")));
                if (StringUtils.isEmpty(result.getRemark())) {
                    lv_remark.setVisibility(View.GONE);
                } else {
                    lv_remark.setVisibility(View.VISIBLE);
                    tv_remark.setText(result.getRemark());
                }
                // Copies each line into the local repository as a checked bean; an empty msid
                // becomes "0", and amount is parsed as a float, so a non-numeric amount throws
                // here.
                for (OutRecordDetailBean.DetailBean detailBean : result.getDetail()) {
                    LocalMPBean5 bean = new LocalMPBean5();
                    bean.setPid(detailBean.getMid());
                    bean.setPrice(detailBean.getPrice());
                    bean.setSpid(StringUtils.isEmpty(detailBean.getMsid()) ? "0" : detailBean.getMsid());
                    bean.setUnit(Float.parseFloat(detailBean.getAmount()));
                    bean.setRemark(detailBean.getRemark());
                    bean.setName(detailBean.getMname());
                    bean.setSpec1(detailBean.getMspec1());
                    bean.setSpec2(detailBean.getMspec2());
                    bean.setNumber(detailBean.getMnumber());
                    bean.setPacking(detailBean.getPacking());
                    bean.setInter(detailBean.getInter());
                    bean.setIsCheck(true);
                    LocalMPBean5Repository.getInstance().insert(bean);
                }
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
        MaterialManagerModel.getInstance().inRecordDetail(token, orderId, detailObserver);
    }

    /**
     * Needs footerAdapter, so it must run after initPrintDialog.
     */
    private void loadPrintFooter(String token) {
        BaseHttpObserver.disposeObserver(footerObserver);
        footerObserver = new BaseHttpObserver<List<HeadInfoBean>>() {
            @Override
            public void next(List<HeadInfoBean> print, int count) {
                // Only the first template returned is used for the id and the footer rows.
                if (print.size() > 0) {
                    printTemplateId = print.get(0).getId() + "";
                    footerAdapter.setFooters(print.get(0).getFooters());
                    footerAdapter.notifyDataSetChanged();
                } else {
                    printTemplateId = "1";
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
     * 初始化产品列表
     */
    private void initProductList() {
        productAdapter = new ProductListForReceiveOutAdapter(this);
        // Passes this activity to the adapter, which can then call back into it, for example
        // through updateSelectedColumn.
        productAdapter.setMaterialInActivity(this);
        rv_productList.setLayoutManager(new LinearLayoutManager(this));
        rv_productList.setAdapter(productAdapter);
        rv_productList.setNestedScrollingEnabled(false);
    }

    private void initPrintDialog() {
        // The dialog is built once in onCreate and reused each time print is tapped.
        printDialogView = View.inflate(this, R.layout.print_set, null);
        printDialog = new Dialog(this, R.style.BottomDialog);
        printDialog.setContentView(printDialogView);
        printDialog.findViewById(R.id.tv_title).setVisibility(View.GONE);
        printDialog.findViewById(R.id.et_title).setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = printDialogView.getLayoutParams();
        // Full screen width and two thirds of the height; on a 1080x2340 screen that is 1080x1560,
        // anchored to the bottom.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels * 2 / 3;
        printDialogView.setLayoutParams(layoutParams);
        printDialog.getWindow().setGravity(Gravity.BOTTOM);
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
                // Adds an empty footer row for the user to fill in.
                footerAdapter.getFooters().add("");
                footerAdapter.notifyDataSetChanged();
            }
        });
        String sjson = loadColumnsJson();
        List<LableBean> mListName = new Gson().fromJson(sjson, new TypeToken<List<LableBean>>() {
        }.getType());
        LayoutInflater mInflater = LayoutInflater.from(this);
        labelLayout = printDialog.findViewById(R.id.label_list);
        TagAdapter mAdapter = new TagAdapter(mListName) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                TextView tv = (TextView) mInflater.inflate(R.layout.lable_list2, labelLayout, false);
                LableBean bean = (LableBean) o;
                tv.setText(bean.getName());
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                // Stores the column key, not the position; the positions are what get saved on
                // confirm.
                selectedColumns.add(mListName.get(position).getColumn());
                System.out.println(selectedColumns.toString());
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                // Removes only the first matching key.
                selectedColumns.remove(mListName.get(position).getColumn());
                System.out.println(selectedColumns.toString());
            }
        };
        labelLayout.setAdapter(mAdapter);
        // The saved value is the toString of the selected positions, for example "[0, 2, 5]";
        // brackets and spaces are stripped to "0,2,5", then parsed to {0, 2, 5}. A non-numeric
        // piece makes parseInt throw.
        String printString = SpUtils.getInstance(this).getString("material_in_detail_print", "");
        printString = printString.replace("[", "").replace("]", "").replace(" ", "");
        if (StringUtils.isEmpty(printString)) {
            // When nothing is saved, the first seven tags are selected by default.
            mAdapter.setSelectedList(0, 1, 2, 3, 4, 5, 6);
        } else {
            String[] pl = printString.split(",");
            Set<Integer> set = new HashSet<>();
            for (String s : pl) {
                set.add(Integer.parseInt(s));
            }
            mAdapter.setSelectedList(set);
        }
        printDialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves positions so the same tags are selected the next time the dialog is built.
                SpUtils.getInstance(MaterialInDetailActivity.this).putString("material_in_detail_print", labelLayout.getSelectedList().toString());
                JSONArray footers = new JSONArray();
                for (int i = 0; i < footerAdapter.getFooters().size(); i++) {
                    footers.put(footerAdapter.getFooters().get(i));
                }
                System.out.println(footers.toString());
                // Uses the token field and the template id from loadPrintFooter, which may still
                // be null if that response hasn't arrived.
                submitPrintFooter(token, printTemplateId, footers.toString());
            }
        });
        printDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                printDialog.dismiss();
            }
        });
    }

    private void submitPrintFooter(String token, String template, String footers) {
        BaseHttpObserver.disposeObserver(printObserver);
        printObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String print, int count) {
                // Runs only after the footers were saved; a failed save shows a toast and leaves
                // the dialog open.
                printDialog.dismiss();
                // The token is URL-encoded, and the column keys are joined without brackets or
                // spaces; for example [code, name] becomes "code,name".
                String url = "http://print.example/shoes/emp/print/printRecordHead?id=" + orderId + "&token=" + URLEncoder.encode(token) + "&template=1&columns=" + selectedColumns.toString().replace("[", "").replace("]", "").replace(" ", "");
                Intent intent = new Intent(MaterialInDetailActivity.this, PrintActivity.class);
                intent.putExtra("oid", url);
                intent.putExtra("type", 3);
                startActivity(intent);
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
        EmployeeManagerModel.getInstance().setPrintFooter(token, template, footers, printObserver);
    }

    /**
     * 列勾选更新
     */
    public void updateSelectedColumn(String column, boolean isChecked) {
        // Adding does not check for duplicates, and removing drops only one occurrence.
        if (isChecked) {
            selectedColumns.add(column);
        } else {
            selectedColumns.remove(column);
        }
    }

    public void back(View v) {
        finish();
    }

    @OnClick(R.id.print)
    public void print() {
        printDialog.show();
    }

    @OnClick(R.id.delete)
    public void delete() {
        // Checks the permission again at click time, even though onCreate already hides the button
        // without it.
        if (LocalPermissionRepository.getInstance().findByPermission("materialInDelete") != null) {
            deleteRecord(token, orderId);
        } else {
            ToastUtils.showToast("没有权限！");
        }
    }

    @OnClick(R.id.edit)
    public void edit() {
        if (LocalPermissionRepository.getInstance().findByPermission("materialInEdit") != null) {
            Intent intent = new Intent(this, EditMaterialInActivity.class);
            intent.putExtra("type", 1);
            // Passes the detail loaded last; it is null if no load has succeeded yet.
            intent.putExtra("bean", outRecordDetail);
            startActivity(intent);
        } else {
            ToastUtils.showToast("没有权限！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that carry no data are ignored, whatever their request code.
        if (data == null) {
            return;
        }
        if (requestCode == 1) {
            loadDetail(token, orderId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_in_detail);
        ButterKnife.bind(this);
        // Both values may be null if nothing was saved; they are passed on as they are.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        companyId = SpUtils.getInstance(this).getString("shoes_cmp", null);
        orderId = getIntent().getStringExtra("order_id");
        details = new ArrayList<>();
        initProductList();
        // The dialog must exist before loadPrintFooter, whose response writes to footerAdapter.
        initPrintDialog();
        loadPrintFooter(token);
        // The edit and delete bars are shown only when the matching permission exists locally.
        if (LocalPermissionRepository.getInstance().findByPermission("materialInEdit") != null) {
            lv_edit.setVisibility(View.VISIBLE);
        } else {
            lv_edit.setVisibility(View.GONE);
        }
        if (LocalPermissionRepository.getInstance().findByPermission("materialInDelete") != null) {
            lv_delete.setVisibility(View.VISIBLE);
        } else {
            lv_delete.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first stops each reload from inserting the same lines again.
        LocalMPBean5Repository.getInstance().deleteAll();
        loadDetail(token, orderId);
    }
}
