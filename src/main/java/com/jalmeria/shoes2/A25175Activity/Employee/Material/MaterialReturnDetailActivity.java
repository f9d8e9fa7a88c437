/*
 * Shows one material return order, loaded by the id passed in the intent, and lets the user view
 * its items and payments, delete it, open it for editing or print it. onCreate reads the session
 * token and company settings from SpUtils, sets up the two lists and the print-settings dialog,
 * and starts loading the print footer. onResume empties the local LocalMPBean3 repository and
 * reloads the order, whose items are then copied back into that repository. Every network call
 * reports through a BaseHttpObserver held in a field, and the previous observer in that field is
 * passed to disposeObserver before it is replaced.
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
import android.view.Window;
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
import com.jalmeria.shoes2.A25175Activity.Employee.Product.ProductActivity;
import com.jalmeria.shoes2.A25175Adapter.Account.AccountListForMaterialAdapter;
import com.jalmeria.shoes2.A25175Adapter.Material.ProductListForReturnAdapter;
import com.jalmeria.shoes2.A25175Adapter.Print.PrintFooterAdapter;
import com.jalmeria.shoes2.A25175AppApplication;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderBean;
import com.jalmeria.shoes2.A25175Bean.HeadInfoBean;
import com.jalmeria.shoes2.A25175Bean.LableBean;
import com.jalmeria.shoes2.A25175Bean.Material.LocalMPBean3;
import com.jalmeria.shoes2.A25175Bean.Material.MaterialDetailBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.MaterialManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.OrderManagerModel;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.jalmeria.shoes2.cart.LocalMPBean3Repository;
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

public class MaterialReturnDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    TextView tv_toolbar;
    @BindView(R.id.empName)
    TextView tv_empName;//业务员
    @BindView(R.id.number)
    TextView tv_number;
    @BindView(R.id.date)
    TextView tv_date;//开单日期
    @BindView(R.id.wname)
    TextView tv_wname;//出库仓库
    @BindView(R.id.s_name)
    TextView tv_s_name;//供应商
    @BindView(R.id.remark)
    TextView tv_remark;//备注
    @BindView(R.id.totalprice)
    TextView tv_totalprice;//合计：
    @BindView(R.id.shouldPay)
    TextView tv_shouldPay;//应付款：
    @BindView(R.id.paySum)
    TextView tv_paySum;//已收款：
    @BindView(R.id.print)
    TextView tv_print;//打印按钮
    @BindView(R.id.addProduct)
    TextView tv_addProduct;//添加辅料
    //列表
    @BindView(R.id.productList)
    MaxHeightRecyclerView rv_productList;//辅料列表
    @BindView(R.id.accountList)
    MaxHeightRecyclerView rv_accountList;//收款列表
    //底部
    @BindView(R.id.lv_bottom)
    LinearLayout lv_bottom;
    @BindView(R.id.lv_bottom2)
    LinearLayout lv_bottom2;
    @BindView(R.id.rv_sum)
    RelativeLayout rv_sum;//合计
    @BindView(R.id.lv_delete)
    LinearLayout lv_delete;
    @BindView(R.id.lv_edit)
    LinearLayout lv_edit;

    /**
     * lv_remark wraps the read-only remark and is hidden whenever the remark is empty; et_remark
     * is the editable remark whose text save sends.
     */
    @BindView(R.id.lv_remark)
    RelativeLayout lv_remark;
    @BindView(R.id.et_remark)
    EditText et_remark;

    private View printSetView;

    /**
     * cmpCode and token come from SpUtils at creation and orderId from the order_id extra, which
     * every reload and the delete use. footerId is set by loadPrintFooter and sent when the print
     * settings are confirmed. orderRemark keeps the last loaded remark so cancel can restore it.
     */
    private String cmpCode, orderId, unitJian, unitShuang, footerId, orderRemark;
    /**
     * Order header values copied from the loaded detail and passed back unchanged by save;
     * productsJson is the item JSON sent as the order detail, reset to an empty array after cancel
     * or a successful save.
     */
    private String empId, customerId, wareId, supplyId, orderDate, deliveryDate, productsJson = "[]", accountId;
    private int companyUnit, status, detailSize;
    private String token;
    private TagFlowLayout labelFlowLayout;
    /**
     * Rows of the last loaded order; cancel puts them back into the adapter after an edit.
     */
    private List<MaterialDetailBean.DetailBean> productList = new ArrayList<>();
    /**
     * Edit buffers: removeProduct drops the entry at the row position from submitList and the
     * matching entry from productsArray, then re-serialises productsArray into productsJson.
     */
    private List<OrderBean.DetailBean> submitList = new ArrayList<>();
    private JSONArray productsArray = new JSONArray();
    private ProductListForReturnAdapter productAdapter;
    private View popupView;
    private MaterialDetailBean orderDetail;
    private RecyclerView printFooterList;
    private AccountListForMaterialAdapter accountAdapter;
    private PrintFooterAdapter printFooterAdapter;
    private Dialog editDialog, printDialog;
    /**
     * Column names chosen in the print dialog's tag list, joined with commas into the print
     * request.
     */
    private ArrayList<String> selectedColumns = new ArrayList<>();
    /**
     * actionObserver is shared by deletes, edits and state changes, so starting any of them first
     * hands whichever of those was last started to disposeObserver.
     */
    private BaseHttpObserver<String> actionObserver;
    private BaseHttpObserver<MaterialDetailBean> detailObserver;
    private BaseHttpObserver<String> printObserver;
    private BaseHttpObserver<List<HeadInfoBean>> footerObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_return_detail);
        ButterKnife.bind(this);

        // Without a saved token or company code these stay null and are passed as null into every
        // request.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        cmpCode = SpUtils.getInstance(this).getString("shoes_cmp", null);
        companyUnit = SpUtils.getInstance(this).getInt("company_unit", 0);
        unitJian = SpUtils.getInstance(this).getString("jian", "件");
        unitShuang = SpUtils.getInstance(this).getString("shuang", "双");

        orderId = getIntent().getStringExtra("order_id");
        productList = new ArrayList<>();
        initProductAndAccountLists();
        initToastDialog();
        initPrintDialog();
        // Must run after initPrintDialog, because the footer callback fills printFooterAdapter,
        // which that method creates.
        loadPrintFooter(token);


        // The edit and delete buttons are shown only when the locally stored permission list holds
        // the matching entry; the click handlers check again.
        if (LocalPermissionRepository.getInstance().findByPermission("materialReturnEdit") != null) {
            lv_edit.setVisibility(View.VISIBLE);
        } else {
            lv_edit.setVisibility(View.GONE);
        }
        if (LocalPermissionRepository.getInstance().findByPermission("materialReturnDelete") != null) {
            lv_delete.setVisibility(View.VISIBLE);
        } else {
            lv_delete.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first matters because loadOrderDetail inserts one LocalMPBean3 per order item;
        // without it each resume, such as returning from the edit screen, would add the same items
        // again.
        LocalMPBean3Repository.getInstance().deleteAll();
        loadOrderDetail(token, orderId);
    }

    /**
     * Both lists are filled later by loadOrderDetail; nested scrolling is turned off on each
     * MaxHeightRecyclerView.
     */
    private void initProductAndAccountLists() {
        //初始化订单辅料列表
        productAdapter = new ProductListForReturnAdapter(MaterialReturnDetailActivity.this);
        productAdapter.setActivity(this);
        rv_productList.setLayoutManager(new LinearLayoutManager(MaterialReturnDetailActivity.this));
        rv_productList.setAdapter(productAdapter);
        rv_productList.setNestedScrollingEnabled(false);
        //初始化收款列表
        accountAdapter = new AccountListForMaterialAdapter(MaterialReturnDetailActivity.this);
        rv_accountList.setLayoutManager(new LinearLayoutManager(MaterialReturnDetailActivity.this));
        rv_accountList.setAdapter(accountAdapter);
        rv_accountList.setNestedScrollingEnabled(false);
    }

    // 打印模板设置dialog
    private void initPrintDialog() {
        // Builds the bottom sheet for print settings once: a list of editable footer lines and a
        // tag list of printable columns. The title view and title input of the print_set layout
        // are hidden; the confirm handler reads only the footers and the columns.
        printSetView = View.inflate(this, R.layout.print_set, null);
        printDialog = new Dialog(this, R.style.BottomDialog);
        printDialog.setContentView(printSetView);
        TextView tv_title =  printDialog.findViewById(R.id.tv_title);
        tv_title.setVisibility(View.GONE);
        EditText et_title =  printDialog.findViewById(R.id.et_title);
        et_title.setVisibility(View.GONE);
        // These are the params the dialog assigned when setContentView attached the view. Width
        // becomes the screen width and height two thirds of the screen height, so a screen 1920 px
        // tall gives 1280.
        ViewGroup.LayoutParams layoutParams = printSetView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels  * 2 / 3;
        printSetView.setLayoutParams(layoutParams);

        Window dialogWindow = printDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.BottomDialog_Animation);
        printDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        printFooterAdapter = new PrintFooterAdapter(MaterialReturnDetailActivity.this);
        printFooterList = printDialog.findViewById(R.id.list);
        printFooterList.setLayoutManager(new LinearLayoutManager(MaterialReturnDetailActivity.this));
        printFooterList.setAdapter(printFooterAdapter);
        printFooterList.setNestedScrollingEnabled(false);
        TextView tv_add = printDialog.findViewById(R.id.add);
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Appends an empty footer line for the user to fill in; notifyDataSetChanged
                // redraws the whole list.
                printFooterAdapter.getFooters().add("");
                printFooterAdapter.notifyDataSetChanged();
            }
        });

        // The columns come from a bundled JSON asset. If it can't be read, loadColumnsConfig
        // returns "[]" and the tag list is empty.
        String columnsJson = loadColumnsConfig();
        Gson gson = new Gson();
        List<LableBean> labels = gson.fromJson(columnsJson, new TypeToken<List<LableBean>>() {}.getType());
        final LayoutInflater inflater = LayoutInflater.from(this);
        labelFlowLayout = printDialog.findViewById(R.id.label_list);
        TagAdapter tagAdapter = new TagAdapter(labels) {
            @Override
            public View getView(FlowLayout parent, int position, Object t) {
                // Each tag is a TextView inflated from lable_list2 and showing the label's name;
                // it is inflated without attaching because the flow layout adds it itself.
                TextView tv = (TextView) inflater.inflate(R.layout.lable_list2, labelFlowLayout, false);
                tv.setText(((LableBean) t).getName());
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                // Selection state is mirrored into selectedColumns by column name; unSelected
                // removes the first matching occurrence.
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
        labelFlowLayout.setAdapter(tagAdapter);
        //初始化已选标签
        String saveColumns = SpUtils.getInstance(this).getString("material_return_detail_print", "").replace("[", "").replace("]", "").replace(" ", "");
        if (StringUtils.isEmpty(saveColumns)) {
            tagAdapter.setSelectedList(0, 1, 2, 3, 4, 5, 6);
        } else {
            String[] list = saveColumns.split(",");
            Set<Integer> set = new HashSet<>();
            for (String index : list) {
                set.add(Integer.parseInt(index));
            }
            tagAdapter.setSelectedList(set);
        }

        TextView confirm = printDialog.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the selected tag indices under the same key read above, so the next
                // opening restores them. The footers are then sent as a JSON array of strings, and
                // printing starts only after that request succeeds.
                SpUtils.getInstance(MaterialReturnDetailActivity.this).putString("material_return_detail_print", labelFlowLayout.getSelectedList().toString());
                JSONArray footers = new JSONArray();
                for (int i = 0; i < printFooterAdapter.getFooters().size(); i++) {
                    footers.put(printFooterAdapter.getFooters().get(i));
                }
                System.out.println(footers.toString());
                // footerId is still null if loadPrintFooter has not answered yet.
                setPrintFooterAndPrint(token, footerId, footers.toString());
            }
        });
        TextView close = printDialog.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                printDialog.dismiss();
            }
        });
    }

    /**
     * Reads the asset through the class loader in 20-character chunks into one string. Any
     * failure, including a missing resource where the stream is null and the reader constructor
     * throws, is caught and "[]" is returned so Gson still parses a list.
     */
    private String loadColumnsConfig() {
        try {
            StringBuffer sb = new StringBuffer();
            InputStream is = A25175AppApplication.getInstance().getClass().getClassLoader().getResourceAsStream("assets/column_material_return_detail.json");
            InputStreamReader reader = new InputStreamReader(is);
            char[] buff = new char[20];
            int len = reader.read(buff);
            while (len != -1) {
                sb.append(new String(buff, 0, len));
                len = reader.read(buff);
            }
            is.close();
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "[]";
        }
    }

    @OnClick(R.id.addProduct)
    public void addProduct() {
        Intent intent = new Intent(MaterialReturnDetailActivity.this, ProductActivity.class);
        intent.putExtra("isSelect", 1);
        startActivityForResult(intent, 2);
    }

    /**
     * Removes the item at position from both edit buffers and from the adapter. productsArray is
     * indexed from its end, so with three entries position 0 removes index 2. productsJson is
     * rebuilt from what is left. Any exception is printed and the rest of the removal is skipped.
     */
    public void removeProduct(int position) {
        try {
            submitList.remove(position);
            productsArray.remove(productsArray.length() - position - 1);
            productsJson = productsArray.toString();
            productAdapter.dismissDialog();
            productAdapter.getItems().remove(position);
            // notifyItemRemoved animates the removal, and the range refresh binds the rows that
            // moved up again with their new positions; removing position 2 of 5 refreshes
            // positions 2 and 3. The refresh is skipped when the last row was removed, since
            // position then equals the new size.
            productAdapter.notifyItemRemoved(position);
            if (position != productAdapter.getItems().size()) {
                productAdapter.notifyItemRangeChanged(position, productAdapter.getItems().size() - position);
            }
        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }

    //返回
    public void back(View view) {
        finish();
    }

    //取消
    @OnClick(R.id.cancel)
    public void cancel() {
        // Leaves edit mode: restores the read-only bars and remark, drops the edit buffers and
        // puts the last loaded rows back into the adapter as non-editable.
        lv_bottom.setVisibility(View.VISIBLE);
        lv_bottom2.setVisibility(View.GONE);
        et_remark.setVisibility(View.GONE);
        tv_remark.setVisibility(View.VISIBLE);
        if (StringUtils.isEmpty(orderRemark)) {
            lv_remark.setVisibility(View.GONE);
        } else {
            lv_remark.setVisibility(View.VISIBLE);
            tv_remark.setText(orderRemark);
        }
        rv_sum.setVisibility(View.VISIBLE);
        submitList = new ArrayList<>();
        productsArray = new JSONArray();
        productsJson = "[]";
        tv_addProduct.setVisibility(View.GONE);
        productAdapter.setItems(productList);
        productAdapter.setEditable(false);
        productAdapter.notifyDataSetChanged();
    }

    //删除订单
    @OnClick(R.id.lv_delete)//删除按钮
    public void delete() {
        // Checks the permission again at click time before asking the server to delete the order.
        if (LocalPermissionRepository.getInstance().findByPermission("materialReturnDelete") != null) {
            deleteReturnOrder(token, orderId);
        } else {
            ToastUtils.show("没有权限！");
        }
    }

    //编辑订单
    @OnClick(R.id.lv_edit)
    public void edit() {
        if (LocalPermissionRepository.getInstance().findByPermission("materialReturnEdit") != null) {
            // Type 1 and the loaded bean open the edit screen on this order; orderDetail stays
            // null until the first load has answered. When the user returns, onResume reloads the
            // order.
            Intent intent = new Intent(MaterialReturnDetailActivity.this, EditMaterialReturnActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("bean", orderDetail);
            startActivity(intent);
        } else {
            ToastUtils.show("没有权限！");
        }
    }

    //保存
    @OnClick(R.id.save)
    public void save() {
        // Sends the order header as last loaded, the remark typed into et_remark and productsJson
        // as the item detail; the last two arguments are sent empty.
        editOrder3(token, cmpCode, orderId, empId, customerId,
                wareId, supplyId, status + "", orderDate, deliveryDate,
                accountId, et_remark.getText().toString(),
                productsJson, "", "");
    }

    @OnClick(R.id.print)
    public void print() {
        printDialog.show();
    }

    /**
     * Keeps selectedColumns in step with a check change reported by column name; unchecking
     * removes one matching entry.
     */
    public void onColumnChecked(String name, boolean checked) {
        if (checked) {
            selectedColumns.add(name);
        } else {
            selectedColumns.remove(name);
        }
    }

    public void onDetailSelectChanged(MaterialDetailBean.DetailBean amount, boolean isEdit, boolean longClick, int position) {

    }

    /**
     * Sends the item and order ids to setOrderDetailValid. On success it removes the row at
     * position from the adapter with the same notify steps as removeProduct, without reloading the
     * order.
     */
    public void deleteProductDetail(String detailOid, String oid, int position) {
        showProgress("");
        BaseHttpObserver.disposeObserver(actionObserver);
        actionObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String data, int count) {
                ToastUtils.show("删除成功！");
                productAdapter.dismissDialog();
                productAdapter.getItems().remove(position);
                productAdapter.notifyItemRemoved(position);
                if (position != productAdapter.getItems().size()) {
                    productAdapter.notifyItemRangeChanged(position, productAdapter.getItems().size() - position);
                }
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
        OrderManagerModel.getInstance().setOrderDetailValid(token, detailOid, oid, actionObserver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with a returned intent reloads the order; any other result is
        // ignored.
        if (data != null) {
            switch (requestCode) {
                case 1:
                    loadOrderDetail(token, orderId);
                    break;

            }
        }
    }

    // 加载订单详情
    private void loadOrderDetail(String token, String orderId) {
        // Fetches the order and fills the whole screen from it. It sets the header fields kept for
        // save, the item rows, the totals, the remark and the payments, and adds one LocalMPBean3
        // per item to the local repository.
        showProgress("");
        BaseHttpObserver.disposeObserver(detailObserver);
        detailObserver = new BaseHttpObserver<MaterialDetailBean>() {
            @Override
            public void next(MaterialDetailBean data, int count) {
                orderDetail = data;
                // emp is concatenated with an empty string so it can be stored as a String.
                empId = data.getEmp() + "";
                customerId = data.getCid();
                wareId = data.getWid();
                supplyId = data.getSupply();
                orderDate = data.getDate();
                productList = data.getDetail();
                detailSize = productList.size();
                productAdapter.setItems(productList);
                productAdapter.notifyDataSetChanged();
                String wname = data.getWname();
                if (StringUtils.isEmpty(data.getWname())) {
                    wname = "无";
                }
                tv_wname.setText("出库仓库：" + wname);
                tv_s_name.setText("供应商：" + data.getSupplyName());
                tv_number.setText(data.getNumber());
                tv_date.setText(data.getDate());
                tv_empName.setText(data.getEname());
                // Each amount is parsed as a float, rounded and formatted, then split at its first
                // '.'. The integer digits go through formatIntegerPart and the fraction is
                // appended as is, so a formatted "1234.50" becomes the grouped 1234 followed by
                // ".50". The string must contain a '.', since indexOf would return -1 and
                // substring would throw.
                String price = StringUtils.formatMoney(StringUtils.roundMoney(Float.parseFloat(data.getMoney())));
                tv_totalprice.setText("合计：￥" + StringUtils.formatIntegerPart(Long.parseLong(price.substring(0, price.indexOf("."))))
                        + price.substring(price.indexOf(".")));
                // The amount payable shows the same order total as the line above.
                String shouldPay = StringUtils.formatMoney(StringUtils.roundMoney(Float.parseFloat(data.getMoney())));
                tv_shouldPay.setText("￥" + StringUtils.formatIntegerPart(Long.parseLong(shouldPay.substring(0, shouldPay.indexOf(".")))) + shouldPay.substring(shouldPay.indexOf(".")));
                String paySum = StringUtils.formatMoney(StringUtils.roundMoney(Float.parseFloat(data.getPaySum())));
                tv_paySum.setText("￥" + StringUtils.formatIntegerPart(Long.parseLong(paySum.substring(0, paySum.indexOf(".")))) + paySum.substring(paySum.indexOf(".")));
                // Kept so cancel can restore the read-only remark.
                orderRemark = data.getRemark();
                if (StringUtils.isEmpty(data.getRemark())) {
                    lv_remark.setVisibility(View.GONE);
                } else {
                    lv_remark.setVisibility(View.VISIBLE);
                    tv_remark.setText(data.getRemark());
                }
                accountAdapter.setPays(data.getPays());
                accountAdapter.notifyDataSetChanged();
                //写入本地缓存
                for (MaterialDetailBean.DetailBean detailBean : data.getDetail()) {
                    LocalMPBean3 bean3=new LocalMPBean3();
                    bean3.setPid(detailBean.getMid());
                    bean3.setPrice(detailBean.getPrice());
                    bean3.setSpid(detailBean.getMsid());
                    bean3.setUnit(Float.parseFloat(detailBean.getAmount()));
                    bean3.setRemark(detailBean.getRemark());
                    bean3.setName(detailBean.getMname());
                    bean3.setSpec1(detailBean.getMspec1());
                    bean3.setSpec2(detailBean.getMspec2());
                    bean3.setNumber(detailBean.getMnumber());
                    bean3.setPacking(detailBean.getPacking());
                    bean3.setInter(detailBean.getInter());
                    bean3.setIsCheck(true);
                    LocalMPBean3Repository.getInstance().insert(bean3);
                }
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
        MaterialManagerModel.getInstance().orderDetail(token, orderId, detailObserver);
    }

    private void deleteReturnOrder(String token, String id) {
        // On success it returns result code 1 with an empty intent and closes, so the opening
        // screen receives that result.
        showProgress("");
        BaseHttpObserver.disposeObserver(actionObserver);
        actionObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String data, int count) {
                Intent intent = new Intent();
                setResult(1, intent);
                finish();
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
        MaterialManagerModel.getInstance().deleteReturn(token, id, actionObserver);
    }

    private void editOrderDetail3(String token, String id, String pid, String psid,
                                  String number, String price, String remark, String num0, String name, int position) {
        showProgress("");
        BaseHttpObserver.disposeObserver(actionObserver);
        actionObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String data, int count) {
                ToastUtils.show("修改成功！");
                editDialog.dismiss();
                loadOrderDetail(token, orderId);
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
        OrderManagerModel.getInstance().editOrderDetail(token, id, pid, psid,
                number, price, remark, num0, name, actionObserver);
    }

    /**
     * Sends the full order edit. On success it leaves edit mode like cancel, shows the remark that
     * was sent, empties the edit buffers and reloads the order so the rows match the server.
     */
    private void editOrder3(String token, String coe, String id, String emp, String cid, String wareid, String supplyid,
                            String pay_status, String bdate, String edate, String acid, String mark,
                            String detail, String data, String sendProduct) {
        showProgress("");
        BaseHttpObserver.disposeObserver(actionObserver);
        actionObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String data, int count) {
                ToastUtils.show("修改成功！");
                lv_bottom.setVisibility(View.VISIBLE);
                lv_bottom2.setVisibility(View.GONE);
                if (StringUtils.isEmpty(mark)) {
                    lv_remark.setVisibility(View.GONE);
                } else {
                    lv_remark.setVisibility(View.VISIBLE);
                    tv_remark.setText(mark);
                }
                et_remark.setVisibility(View.GONE);
                tv_addProduct.setVisibility(View.GONE);
                tv_remark.setVisibility(View.VISIBLE);
                rv_sum.setVisibility(View.VISIBLE);
                submitList = new ArrayList<>();
                productsArray = new JSONArray();
                productsJson = "[]";
                productAdapter.setEditable(false);
                loadOrderDetail(token, orderId);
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
        OrderManagerModel.getInstance().editOrder(token, coe, id, emp, cid, wareid, supplyid, pay_status,
                bdate, edate, acid, mark, detail, data, sendProduct, actionObserver);
    }

    /**
     * Fetches the saved print footers without a progress indicator; the first entry supplies
     * footerId and the editable footer lines. When none are saved, footerId falls back to "1".
     */
    private void loadPrintFooter(String token) {
        BaseHttpObserver.disposeObserver(footerObserver);
        footerObserver = new BaseHttpObserver<List<HeadInfoBean>>() {
            @Override
            public void next(List<HeadInfoBean> data, int count) {
                if (data.size() > 0) {
                    footerId = data.get(0).getId() + "";
                    printFooterAdapter.setFooters(data.get(0).getFooters());
                    printFooterAdapter.notifyDataSetChanged();
                } else {
                    footerId = "1";
                }
            }

            @Override
            public void complete() {

            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        EmployeeManagerModel.getInstance().getPrintFooter(token, footerObserver);
    }

    /**
     * Saves the footer lines under id. Only on success does it close the dialog and open
     * PrintActivity with type 3.
     */
    private void setPrintFooterAndPrint(String token, String id, String footers) {
        BaseHttpObserver.disposeObserver(printObserver);
        printObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String data, int count) {
                printDialog.dismiss();
                // The request carries the order id, the URL-encoded token, template 1 and the
                // selected column names joined by commas, so [a, b] becomes a,b.
                String printData = "http://api.example/" + "shoes/emp/print/printMaterialOrder" + "?id=" + orderId + "&token=" + URLEncoder.encode(token) + "&template=" + "1" + "&columns=" + selectedColumns.toString().replace("[", "").replace("]", "").replace(" ", "");
                Intent intent = new Intent(MaterialReturnDetailActivity.this, PrintActivity.class);
                intent.putExtra("oid", printData);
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
        EmployeeManagerModel.getInstance().setPrintFooter(token, id, footers, printObserver);
    }

    // 修改订单状态
    private void setOrderState2(String token, String id, String status, String reason) {
        showProgress("");
        BaseHttpObserver.disposeObserver(actionObserver);
        actionObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String data, int count) {
                loadOrderDetail(token, orderId);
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
        OrderManagerModel.getInstance().setOrderState(token, id, status, reason, actionObserver);
    }

    // 修改订单详情弹出框
    private void initToastDialog() {
        // Builds the bottom-aligned item edit dialog once, at full screen width with a transparent
        // background and the shared slide animation.
        popupView = View.inflate(this, R.layout.popup_product_edit, null);
        editDialog = new Dialog(this, R.style.BottomDialog);
        editDialog.setContentView(popupView);
        ViewGroup.LayoutParams layoutParams = popupView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        popupView.setLayoutParams(layoutParams);

        Window dialogWindow = editDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.BottomDialog_Animation);
        editDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
