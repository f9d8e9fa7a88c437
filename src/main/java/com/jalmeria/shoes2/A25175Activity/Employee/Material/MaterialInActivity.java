/*
 * Runs the screen for entering one material stock-in record. The user picks a warehouse, a date
 * and a set of products, ticks rows, and submits the ticked rows as JSON. The product rows live in
 * the shared LocalMPBean5Repository, and the adapter's list is reloaded from it after each change,
 * followed by updateTotals to redraw the selected count and total price. onCreate empties the
 * repository, fetches a record number and the warehouse list, and builds the dialogs and the list.
 * A successful submit deletes the ticked rows, saves the warehouse to preferences, fetches a fresh
 * number and resets the date.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuntong.a25175utils.DatePicker;
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.TimeFormatUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Adapter.Material.MaterialProductMallListAdapter5;
import com.jalmeria.shoes2.A25175Bean.Employee.CompanyAccountBean;
import com.jalmeria.shoes2.A25175Bean.Material.LocalMPBean5;
import com.jalmeria.shoes2.A25175Bean.Material.MaterialWareListBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.MaterialManagerModel;
import com.jalmeria.shoes2.A25175Utils.AccountPickerDialog;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.cart.LocalMPBean5Repository;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MaterialInActivity extends BaseActivity {
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.product_list)
    SwipeRecyclerView rv_product_list;
    @BindView(R.id.ename)
    TextView tv_ename;
    @BindView(R.id.onumber)
    EditText et_onumber;
    @BindView(R.id.total_p_price)
    TextView tv_total_p_price;
    @BindView(R.id.ck_common)
    CheckBox ck_common;
    @BindView(R.id.remark)
    EditText et_remark;
    @BindView(R.id.wname)
    TextView tv_wname;
    @BindView(R.id.lv_employee)
    LinearLayout lv_employee;

    private View toastView;
    private Dialog toastDialog;
    private TextView toastInfoView;
    private DatePicker dateTimePicker;//时间选择器
    private AccountPickerDialog companyPicker;

    private MaterialProductMallListAdapter5 productAdapter;

    /**
     * Session values read from preferences in onCreate; employeeId is sent as the eid of the
     * submitted record.
     */
    private String employeeId;
    /**
     * Starts as the warehouse saved by the last successful submit. It is replaced by the first
     * warehouse loaded, or by a picker choice, and product() refuses to open while it is empty.
     */
    private String warehouseId;
    private String employeeName;
    private String warehouseName;

    private BaseHttpObserver<String> submitObserver;
    private BaseHttpObserver<String> recordNumObserver;
    private BaseHttpObserver<MaterialWareListBean> wareListObserver;

    private int role;
    private String companyId;
    private String token;
    /**
     * Rebuilt from the ticked rows on every confirm() and passed as the mlist argument of the
     * submit request.
     */
    private String productJson = "[]";//商品json
    private int pageIndex = 1;

    /**
     * Gets one entry per warehouse from loadWarehouses and is handed to the picker built right
     * after it is filled.
     */
    private List<CompanyAccountBean> accountList = new ArrayList<>();

    //提交入库单
    private void submitInRecord(String token, String onumber, String wid, String eid, String remark, String date, String mlist) {
        showProgress("");
        // Disposes the previous submit observer before a new one takes the field, so one observer
        // field tracks only the newest request.
        BaseHttpObserver.disposeObserver(submitObserver);
        submitObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String id, int count) {
                SpannableStringBuilder builder = new SpannableStringBuilder();//toast文本，有颜色
                builder.append("入库成功！点击查看");
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        //设置文字颜色
                        ds.setColor(getResources().getColor(R.color.blue_2E6BE6));
                        // 去掉下划线
                        ds.setUnderlineText(false);
                    }
                }, 5, 9, 0);

                toastInfoView.setText(builder);

                toastInfoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MaterialInActivity.this, MaterialInListActivity.class);
                        intent.putExtra("order_id", id);
                        startActivity(intent);
                    }
                });

                toastDialog.show();
                // Hides the toast dialog after 2000 ms whether or not it was tapped.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        toastDialog.dismiss();
                    }
                }, 2000);

                // Stores the warehouse used so onCreate preselects it next time this screen opens.
                SpUtils.getInstance(MaterialInActivity.this).putString("warehouse_name", warehouseName);
                SpUtils.getInstance(MaterialInActivity.this).putString("warehouse_id", wid);

                // Only ticked rows were submitted, so only those are removed; unticked rows stay
                // for a later record, and the totals and list are rebuilt from what remains.
                LocalMPBean5Repository.getInstance().deleteChecked();
                updateTotals(LocalMPBean5Repository.getInstance().getAll());
                productAdapter.setList(LocalMPBean5Repository.getInstance().getAll());
                productAdapter.notifyDataSetChanged();
                // Fetches a new record number for the next entry.
                generateRecordNum(token);
                tv_date.setText(DateUtils.getCurrentDateTime());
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
        MaterialManagerModel.getInstance().createInRecord(token,onumber,wid,eid,remark,date,mlist, submitObserver);
    }

    //生成入库单号
    private void generateRecordNum(String token) {
        showProgress("");
        BaseHttpObserver.disposeObserver(recordNumObserver);
        recordNumObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String orderNo, int count) {
                // Fills the editable number field; confirm() submits whatever text it holds at
                // that time.
                et_onumber.setText(orderNo);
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
        MaterialManagerModel.getInstance().generateInRecordNum(token, recordNumObserver);
    }

    /**
     * Builds the adapter from the repository rows and wires the list: a swipe menu with a red
     * delete item on each row, and a tap that toggles the row's tick.
     */
    private void initProductList() {
        productAdapter = new MaterialProductMallListAdapter5(this);
        productAdapter.setList(LocalMPBean5Repository.getInstance().getAll());
        updateTotals(LocalMPBean5Repository.getInstance().getAll());
        productAdapter.setActivity(this);
        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.white), -1, getResources().getDimensionPixelSize(R.dimen.dp_1));
        rv_product_list.addItemDecoration(itemDecoration);
        rv_product_list.setSwipeMenuCreator(new SwipeMenuCreator() {//添加右侧侧拉删除按钮
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int i) {
                SwipeMenuItem mDeleteItem = new SwipeMenuItem(MaterialInActivity.this);
                mDeleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.dp_70));
                mDeleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                mDeleteItem.setBackground(R.color.red_FF0014);
                mDeleteItem.setText("删除");
                mDeleteItem.setTextColor(getResources().getColor(R.color.white));
                rightMenu.addMenuItem(mDeleteItem);
            }
        });
        //右侧删除点击事件
        rv_product_list.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                menuBridge.closeMenu();
                menuBridge.getDirection();
                menuBridge.getPosition();
                // Removes the row from the repository by its key, then from the adapter list at
                // the same position. Both stores are updated so a later reload from the repository
                // does not bring the row back.
                LocalMPBean5Repository.getInstance().deleteByKey(productAdapter.getList().get(position).getKey());
                productAdapter.getList().remove(position);
                productAdapter.notifyItemRemoved(position);
                updateTotals(productAdapter.getList());
            }
        });
        //item点击事件，切换选中状态
        rv_product_list.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int i) {
                // Flips isCheck, writes the row back to the repository, redraws that row and
                // recomputes the totals.
                if (productAdapter.getList().get(i).getIsCheck()) {
                    productAdapter.getList().get(i).setIsCheck(false);
                } else {
                    productAdapter.getList().get(i).setIsCheck(true);
                }
                LocalMPBean5Repository.getInstance().update(productAdapter.getList().get(i));
                productAdapter.notifyItemChanged(i);
                updateTotals(productAdapter.getList());
            }
        });
        rv_product_list.setLayoutManager(new LinearLayoutManager(this));
        rv_product_list.setAdapter(productAdapter);
    }

    //初始化时间选择器
    private void initDatePicker() {
        // The picker allows dates from the first minute of the current year through the last
        // minute of the year three years later.
        String beginTime = (DateUtils.getCurrentYear()) + "-01-01 00:00";
        String endTime = (DateUtils.getCurrentYear() + 3) + "-12-31 23:59";

        dateTimePicker = new DatePicker(this, new DatePicker.OnDateSelectListener() {
            @Override
            public void onDateSelected(long timestamp) {
                tv_date.setText(TimeFormatUtils.formatTimestamp(timestamp, true));
            }
        }, beginTime, endTime, "时间");

        dateTimePicker.setShowSpecificTime(true);
        dateTimePicker.setCancelable(true);
        dateTimePicker.setScrollLoop(false);
        dateTimePicker.setCanShowPreciseTime(true);
    }

    private void initCompanyPicker() {
        // A warehouse choice updates the id and label, then empties the repository. product()
        // passes warehouseId to the product screen, so rows picked for the previous warehouse are
        // dropped.
        companyPicker = new AccountPickerDialog(this, new AccountPickerDialog.AccountSelectListener() {
            @Override
            public void onAccountSelected(CompanyAccountBean companyBean) {

                warehouseName = companyBean.getName();
                warehouseId = companyBean.getId();
                tv_wname.setText(warehouseName);

                LocalMPBean5Repository.getInstance().deleteAll();
                productAdapter.setList(LocalMPBean5Repository.getInstance().getAll());
                productAdapter.notifyDataSetChanged();
                updateTotals(LocalMPBean5Repository.getInstance().getAll());
            }
        }, accountList);
        companyPicker.setCancelable(true);
        companyPicker.setScrollLoop(false);
        companyPicker.setShowTitle(true);
    }

    /**
     * onCreate calls this with page 1 and page size 10000 so the whole list arrives in one
     * response.
     */
    private void loadWarehouses(String token, String pageIndex, String pageSize, String orderby, String keyword) {
        showProgress("");
        BaseHttpObserver.disposeObserver(wareListObserver);
        wareListObserver = new BaseHttpObserver<MaterialWareListBean>() {
            @Override
            public void next(MaterialWareListBean materialWareListBean, int count) {
                // With at least one warehouse, the first one overrides the id and name restored
                // from preferences. The picker is built only here, so wname() reports no warehouse
                // until this succeeds. With none, the picker stays null and only a toast is shown.
                if (materialWareListBean.getTotal() > 0) {
                    for (MaterialWareListBean.DataBean dataBean : materialWareListBean.getData()) {
                        CompanyAccountBean bean = new CompanyAccountBean();
                        bean.setId(dataBean.getId() + "");
                        bean.setName(dataBean.getName());
                        accountList.add(bean);
                    }
                    warehouseId = materialWareListBean.getData().get(0).getId() + "";
                    warehouseName = materialWareListBean.getData().get(0).getName();
                    tv_wname.setText(warehouseName);

                    initCompanyPicker();
                } else {
                    ToastUtils.showToast("请先添加采购仓库！");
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
        MaterialManagerModel.getInstance().listWare(token, pageIndex, pageSize, orderby, keyword, wareListObserver);
    }

    /**
     * Builds a centred dialog with a transparent background and no dimming, hides its image, and
     * keeps the text view that the submit success handler fills. It must run before any submit
     * completes.
     */
    private void initToastDialog() {
        toastView = View.inflate(MaterialInActivity.this, R.layout.common_toast, null);
        toastDialog = new Dialog(MaterialInActivity.this, R.style.BottomDialog);
        toastDialog.setContentView(toastView);
        ViewGroup.LayoutParams toastParams = toastView.getLayoutParams();
        toastView.setLayoutParams(toastParams);
        toastDialog.getWindow().setGravity(Gravity.CENTER);//可以改为底部或者顶部
        toastDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);//添加动画
        toastDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        toastDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        ImageView image = toastView.findViewById(R.id.img);
        image.setVisibility(View.GONE);
        toastInfoView = toastView.findViewById(R.id.tv_info);
    }

    //修改窗体透明度
    public void setWindowAlpha(float alpha) {//0-1
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = alpha;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Sums price times unit over ticked rows only, parsing each price string as a float. Example:
     * ticked rows priced "12.5" with unit 3 and "1000" with unit 1 give 37.5 + 1000 = 1037.5,
     * formatted as "1037.50".
     */
    public void updateTotals(List<LocalMPBean5> mpBeanList) {
        float total_p_price = 0;
        int selectNum = 0;
        for (LocalMPBean5 mpBean : mpBeanList) {
            if (mpBean.getIsCheck()) {
                total_p_price += Float.parseFloat(mpBean.getPrice()) * mpBean.getUnit();
                selectNum++;
            }
        }

        String total = StringUtils.formatTwoDecimals(StringUtils.roundToTwoDecimals(total_p_price));
        // Splits the two-decimal text at its decimal point, groups the integer part with
        // formatThousands, and re-attaches ".50". It relies on the formatted text containing a
        // decimal point.
        tv_total_p_price.setText("￥" + StringUtils.formatThousands(Long.parseLong(total.substring(0, total.indexOf(".")))) + total.substring(total.indexOf(".")));

        tv_num.setText("已选" + selectNum + "种商品");
    }

    public void back(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_in);
        ButterKnife.bind(this);

        token = SpUtils.getInstance(this).getString("shoes_token", null);
        companyId = SpUtils.getInstance(this).getString("shoes_cmp", null);
        employeeId = SpUtils.getInstance(this).getString("shoes_emp", null);
        employeeName = SpUtils.getInstance(this).getString("shoes_name", null);

        role = SpUtils.getInstance(this).getInt("shoes_role", 0);

        tv_ename.setText(employeeName);
        // Clears any rows left from an earlier visit so every record starts empty.
        LocalMPBean5Repository.getInstance().deleteAll();

        warehouseName = SpUtils.getInstance(this).getString("warehouse_name", "");
        warehouseId = SpUtils.getInstance(this).getString("warehouse_id", "");

        // Both requests start here and run independently; each shows and later dismisses the
        // progress indicator.
        generateRecordNum(token);
        loadWarehouses(token, "1", "10000", "", "");

        initToastDialog();

        // The select-all box writes its state into every repository row, then reloads the list and
        // totals. It reads productAdapter, which exists by the time a user can tap the box.
        ck_common.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (LocalMPBean5 mpBean : LocalMPBean5Repository.getInstance().getAll()) {
                    mpBean.setIsCheck(isChecked);
                    LocalMPBean5Repository.getInstance().update(mpBean);
                }
                productAdapter.setList(LocalMPBean5Repository.getInstance().getAll());
                productAdapter.notifyDataSetChanged();
                updateTotals(LocalMPBean5Repository.getInstance().getAll());
            }
        });

        initProductList();

        // Shows the saved warehouse name at once; loadWarehouses may replace it when its response
        // arrives.
        tv_wname.setText(warehouseName);
        tv_date.setText(DateUtils.getCurrentDateTime());

        initDatePicker();
    }

    @OnClick(R.id.product)
    public void product() {
        // Opens product selection for the current warehouse with request code 2. The result is
        // handled in onActivityResult.
        if (StringUtils.isEmpty(warehouseId)) {
            ToastUtils.showToast("请先选择仓库！");
        } else {
            Intent intent = new Intent(this, MaterialInProductActivity.class);
            intent.putExtra("isSelect", 1);
            intent.putExtra("wid", warehouseId);
            startActivityForResult(intent, 2);
        }
    }

    @OnClick(R.id.confirm)
    public void confirm() {
        // Only rows that are ticked and have a unit above 0 go into the array, each as mid, msid,
        // amount, price and remark. Example: three rows, two ticked, one of those with unit 0,
        // gives an array of one. An empty result stops with a toast and sends nothing.
        if (productAdapter.getList().size() > 0) {
            productJson = "";
            try {
                JSONArray array = new JSONArray();
                for (LocalMPBean5 bean : productAdapter.getList()) {
                    if (bean.getIsCheck()) {//判断选中的才添加
                        JSONObject object = new JSONObject();
                        object.put("mid", bean.getPid());
                        object.put("msid", bean.getSpid());
                        object.put("amount", bean.getUnit());
                        object.put("price", bean.getPrice());
                        object.put("remark",bean.getRemark());

                        if (bean.getUnit() > 0) {
                            array.put(object);
                        }
                    }
                }

                productJson = array.toString();
                if (array.length() == 0) {
                    ToastUtils.showToast("请选择商品！");
                    return;
                }

            } catch (JSONException e) {
                System.out.println(e.toString());
            }

            submitInRecord(token, et_onumber.getText().toString(), warehouseId, employeeId, et_remark.getText().toString(), tv_date.getText().toString(), productJson);
        } else {
            ToastUtils.showToast("请选择商品！");
        }
    }

    @OnClick(R.id.wname)
    public void wname() {
        // The picker exists only after warehouses loaded; it opens with the current warehouse
        // passed as the preselected entry.
        if (companyPicker != null) {
            CompanyAccountBean bean = new CompanyAccountBean();
            bean.setName(warehouseName);
            bean.setId(warehouseId);
            companyPicker.show(bean);
        } else {
            ToastUtils.showToast("暂无采购仓库！");
        }
    }

    @OnClick(R.id.tv_date)
    public void tv_date() {
        // Opens the picker at the displayed date, or at the current time when the field is empty.
        dateTimePicker.show(StringUtils.isEmpty(tv_date.getText().toString()) ? DateUtils.getCurrentDateTime() : tv_date.getText().toString());
    }

    @OnClick(R.id.lv_employee)
    public void lv_employee() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on resultCode 2 with non-null data. The rows are read from the repository, not
        // from the intent, then the list and totals are refreshed.
        if (data != null) {
            if (resultCode == 2) {
                List<LocalMPBean5> mpBeans = LocalMPBean5Repository.getInstance().getAll();

                productAdapter.setList(mpBeans);
                productAdapter.notifyDataSetChanged();

                updateTotals(mpBeans);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
