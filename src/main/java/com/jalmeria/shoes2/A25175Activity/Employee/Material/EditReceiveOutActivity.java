/*
 * Edits an existing material out-record. It pre-fills the order number, remark, date and warehouse
 * from the OutRecordDetailBean in the "bean" extra, shows material lines from the shared
 * LocalMPBean4Repository, and sends the edit to the server. That repository is the shared state:
 * the select-all checkbox, row taps, swipe-delete, the warehouse picker and the product-selection
 * result all change it, and each change is followed by updateTotals. The warehouse picker exists
 * only after the warehouse list loads. On confirm, checked lines with a positive amount become a
 * JSON array that submitEdit sends, closing the screen on success.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.DatePicker;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.shuntong.a25175utils.TimeFormatUtils;
import com.jalmeria.shoes2.A25175Adapter.Material.MaterialProductMallListAdapter4;
import com.jalmeria.shoes2.A25175Bean.Employee.CompanyAccountBean;
import com.jalmeria.shoes2.A25175Bean.Material.LocalMPBean4;
import com.jalmeria.shoes2.A25175Bean.Material.MaterialWareListBean;
import com.jalmeria.shoes2.A25175Bean.Material.OutRecordDetailBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.MaterialManagerModel;
import com.jalmeria.shoes2.A25175Utils.AccountPickerDialog;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.cart.LocalMPBean4Repository;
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

public class EditReceiveOutActivity extends BaseActivity{

    /**
     * Read from SharedPreferences in onCreate with null as the default, so each may be null if its
     * key was never stored.
     */
    private String token, employeeId, userName, companyId;
    private MaterialProductMallListAdapter4 productAdapter;
    /**
     * Holds the JSON array text that confirm builds and passes to submitEdit; confirm clears it
     * before each rebuild.
     */
    private String productsJson = "[]";
    @BindView(R.id.ename)
    TextView tv_ename;
    @BindView(R.id.total_p_price)
    TextView tv_total_p_price;
    @BindView(R.id.ck_common)
    CheckBox ck_common;
    @BindView(R.id.product_list)
    SwipeRecyclerView rv_product_list;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_num)
    TextView tv_num;//已选商品种类数
    @BindView(R.id.wname)
    TextView tv_wname;
    /**
     * Stays null until loadWares gets at least one warehouse; wname() checks for null before
     * showing it.
     */
    private AccountPickerDialog warePicker;
    /**
     * Filled by loadWares with one entry per returned warehouse, the id turned into a string;
     * entries are appended, never cleared.
     */
    private List<CompanyAccountBean> wareList = new ArrayList<>();
    /**
     * The record being edited; its id identifies it to the server, and it supplies the initial
     * number, remark, date and warehouse.
     */
    private OutRecordDetailBean outRecord;
    private DatePicker datePicker;
    /**
     * Current warehouse; null until the warehouse list arrives, then taken from outRecord and
     * later from the picker. product() refuses to open selection while it is empty.
     */
    private String wareId;
    private String wareName;
    @BindView(R.id.onumber)
    EditText et_onumber;
    @BindView(R.id.remark)
    EditText et_remark;
    //加载dialog
    private Dialog toastDialog;
    private View toastView;
    private TextView toastInfo;

    /**
     * Kept as a field so a repeated submit disposes the previous request and onDestroy can dispose
     * the one still pending.
     */
    private BaseHttpObserver<String> editObserver;
    /**
     * Shows progress, drops any earlier edit request, then calls editOutRecord. On success it
     * toasts and finishes the activity; complete hides the progress; error toasts the exception
     * text. confirm passes employeeId as pid and the line JSON as mcs.
     */
    private void submitEdit(String token, String id, String number, String wid, String pid, String remark, String date, String mcs) {
        showProgress("");
        BaseHttpObserver.disposeObserver(editObserver);
        editObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String bean, int count) {
                ToastUtils.show("编辑成功！");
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
        MaterialManagerModel.getInstance().editOutRecord(token, id, number, wid, pid, remark, date, mcs, editObserver);
    }

    private BaseHttpObserver<MaterialWareListBean> wareObserver;
    /**
     * Called once from onCreate with page "1", size "10000" and empty filters, so the whole
     * warehouse list comes back as one page.
     */
    private void loadWares(String token, String pageNum, String pageSize, String operationType, String number) {
        showProgress("");
        BaseHttpObserver.disposeObserver(wareObserver);
        wareObserver = new BaseHttpObserver<MaterialWareListBean>() {
            @Override
            public void next(MaterialWareListBean bean, int count) {
                // With a total of zero the picker is never created, so tapping the warehouse field
                // later shows the no-warehouse toast.
                if (bean.getTotal() > 0) {
                    List<MaterialWareListBean.DataBean> list = bean.getData();
                    for(MaterialWareListBean.DataBean b : list) {
                        CompanyAccountBean bb = new CompanyAccountBean();
                        bb.setId(b.getId() + "");
                        bb.setName(b.getName());
                        wareList.add(bb);
                    }
                    // The record's own warehouse becomes the selection only here, after the list
                    // has arrived, so product() cannot open selection before the response.
                    wareId = outRecord.getWare() +"";
                    wareName = outRecord.getWareName();
                    tv_wname.setText(wareName);
                    initWarePicker();//初始化仓库选择器
                }else {
                    ToastUtils.show("请先添加采购仓库！");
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
        MaterialManagerModel.getInstance().listWare(token, pageNum, pageSize, operationType, number, wareObserver);
    }

    /**
     * Sets the opacity of the whole activity window; 1 is fully opaque and 0 fully transparent.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    //初始化适配器
    private void initProductList() {
        // The adapter is filled with whatever the repository holds when the list is built, and the
        // totals are computed from that same list.
        productAdapter = new MaterialProductMallListAdapter4(this);
        productAdapter.setData(LocalMPBean4Repository.getInstance().getAll());
        updateTotals(LocalMPBean4Repository.getInstance().getAll());
        productAdapter.setActivity(this);
        // Adds a white divider one dp high between rows.
        DefaultItemDecoration dd = new DefaultItemDecoration(getResources().getColor(R.color.white), -1, getResources().getDimensionPixelSize(R.dimen.dp_1));
        rv_product_list.addItemDecoration(dd);
        // Gives every row one red right-side swipe item labelled "删除", 70 dp wide and as tall as
        // the row.
        rv_product_list.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRighrMenu, int position) {
                SwipeMenuItem item = new SwipeMenuItem(EditReceiveOutActivity.this);
                item.setWidth(getResources()
                        .getDimensionPixelSize(R.dimen.dp_70));
                item.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                item.setBackground(R.color.red_FF0014);
                item.setText("删除");
                item.setTextColor(getResources()
                        .getColor(R.color.white));
                swipeRighrMenu.addMenuItem(item);
            }
        });
        rv_product_list.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                menuBridge.closeMenu();
                menuBridge.getDirection();
                menuBridge.getPosition();
                // Removes the line from the repository by its key before removing it from the
                // adapter's list at the same position, keeping both in step; the row then animates
                // out and the totals are recomputed.
                LocalMPBean4Repository.getInstance().deleteByKey(productAdapter.getData().get(position).getKey());
                productAdapter.getData().remove(position);
                productAdapter.notifyItemRemoved(position);
                updateTotals(productAdapter.getData());
            }
        });
        rv_product_list.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap flips the line's check flag and saves it. Only checked lines count in the
                // totals and go into the submitted JSON.
                productAdapter.getData().get(position).setIsCheck(!productAdapter.getData().get(position).getIsCheck());
                LocalMPBean4Repository.getInstance().update(productAdapter.getData().get(position));
                productAdapter.notifyItemChanged(position);
                updateTotals(productAdapter.getData());
            }
        });
        rv_product_list.setLayoutManager(new LinearLayoutManager(this));
        rv_product_list.setAdapter(productAdapter);
    }

    private void initDatePicker() {
        // 可选范围：当年年初至三年后的年末
        String beginTime = DateUtils.getYear() + "-01-01 00:00";
        String endTime = DateUtils.getYear() + 3 + "-12-31 23:59";
        datePicker = new DatePicker(this, new DatePicker.OnDateSelectListener() {
            @Override
            public void onDateSelected(long timestamp) {
                // The formatted time goes into tv_date, and confirm sends that text as the
                // record's date.
                String selectedDate = TimeFormatUtils.format(timestamp,true);
                tv_date.setText(selectedDate);
            }
        }, beginTime, endTime, "时间");
        datePicker.setCancelable(true);
        // Lets the user pick hour and minute as well, matching the "HH:mm" part of the range
        // bounds.
        datePicker.setShowTime(true);
        datePicker.setScrollLoop(false);
        datePicker.setShowAnim(true);
    }

    private void initWarePicker() {
        warePicker = new AccountPickerDialog(EditReceiveOutActivity.this, new AccountPickerDialog.AccountSelectListener() {
            @Override
            public void onSelected(CompanyAccountBean bean) {
                // Picking any warehouse, even the one already selected, deletes every stored line
                // and empties the list and totals, so materials must be chosen again through
                // product().
                wareName = bean.getName();
                wareId = bean.getId();
                tv_wname.setText(wareName);
                LocalMPBean4Repository.getInstance().deleteAll();
                productAdapter.setData(LocalMPBean4Repository.getInstance().getAll());
                productAdapter.notifyDataSetChanged();
                updateTotals(productAdapter.getData());
            }
        }, wareList);
        warePicker.setCancelable(true);
        warePicker.setScrollLoop(false);
        warePicker.setShowAnim(true);
    }

    /**
     * Prepares a centred dialog from common_toast with its image hidden; toastInfo keeps the text
     * view so a message can be set before showing it.
     */
    private void initToastDialog() {
        toastView = View.inflate(this, R.layout.common_toast, null);
        toastDialog = new Dialog(this, R.style.BottomDialog);
        toastDialog.setContentView(toastView);//自定义布局应该在这里添加，要在dialog.show()的前面！！！
        ViewGroup.LayoutParams params = toastView.getLayoutParams();
        toastView.setLayoutParams(params);//将属性设置给布局
        toastDialog.getWindow().setGravity(Gravity.CENTER);//居中显示
        toastDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);//添加动画
        // The transparent background leaves only the layout's own drawing visible.
        toastDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Clearing the dim flag leaves the screen behind the dialog at full brightness.
        toastDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ImageView img = toastView.findViewById(R.id.img);
        img.setVisibility(View.GONE);
        toastInfo = toastView.findViewById(R.id.tv_info);
    }

    /**
     * Sums price × amount over the checked lines only. Each price string is parsed with
     * Float.parseFloat, so a non-numeric price throws NumberFormatException. Example: "2.5" with
     * amount 4 checked and "1" with amount 3 unchecked gives 10.0 and a count of 1.
     */
    public void updateTotals(List<LocalMPBean4> list) {
        float totalPrice = 0.0f;
        int countLabel = 0;
        for (LocalMPBean4 bean : list) {
            if (bean.getIsCheck()) {
                totalPrice += (Float.parseFloat(bean.getPrice()) * bean.getUnit());
                countLabel += 1;
            }
        }
        String tp = StringUtils.formatDecimal(StringUtils.round(totalPrice));
        // Splits tp at its first decimal point: the integer part goes through formatThousands and
        // the fraction is appended unchanged. For "12345.60", 12345 is grouped and ".60" follows,
        // all prefixed with "￥".
        tv_total_p_price.setText("￥" + StringUtils.formatThousands(Long.parseLong(tp.substring(0, tp.indexOf(".")))) + tp.substring(tp.indexOf(".")));
        // The count is the number of checked lines, not the sum of their amounts.
        tv_num.setText("已选" + countLabel + "种商品");
    }

    /**
     * Closes the screen without saving; the lines in the repository are left untouched.
     */
    public void back(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_receive_out);
        // Binding must come after setContentView, because the fields are looked up in the content
        // just set.
        ButterKnife.bind(this);
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        companyId = SpUtils.getInstance(this).getString("shoes_cmp", null);
        employeeId = SpUtils.getInstance(this).getString("shoes_emp", null);
        userName = SpUtils.getInstance(this).getString("shoes_name", null);
        tv_ename.setText(userName);
        // The "bean" extra is required; if it is missing, the next line throws
        // NullPointerException.
        outRecord = (OutRecordDetailBean) getIntent().getSerializableExtra("bean");
        et_onumber.setText(outRecord.getNumber());
        et_remark.setText(outRecord.getRemark());
        // The request is asynchronous, so wareId and the picker stay unset until it answers.
        loadWares(token, "1", "10000", "", "");
        initToastDialog();

        // Select-all writes the new state to every stored line, saves each one, then reloads the
        // adapter from the repository so the list and totals match.
        ck_common.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                List<LocalMPBean4> list = LocalMPBean4Repository.getInstance().getAll();
                for (LocalMPBean4 b : list) {
                    b.setIsCheck(isChecked);
                    LocalMPBean4Repository.getInstance().update(b);
                }
                productAdapter.setData(LocalMPBean4Repository.getInstance().getAll());
                productAdapter.notifyDataSetChanged();
                updateTotals(productAdapter.getData());
            }
        });
        // Built after binding, because it needs rv_product_list.
        initProductList();
        // The date from the record is shown as it is; tv_date() later opens the picker at this
        // text.
        tv_date.setText(outRecord.getDate());
        initDatePicker();
    }

    @OnClick(R.id.wname)
    public void wname() {
        // Builds a bean from the current id and name so the picker opens on the warehouse already
        // chosen.
        if (warePicker != null) {
            CompanyAccountBean aBean = new CompanyAccountBean();
            aBean.setName(wareName);
            aBean.setId(wareId);
            warePicker.show(aBean);
        } else {
            ToastUtils.show("暂无采购仓库！");
        }
    }

    @OnClick(R.id.tv_date)
    public void tv_date() {
        // Opens the picker at the text in tv_date, or at the current time when that text is empty.
        datePicker.show(StringUtils.isEmpty(tv_date.getText().toString()) ? DateUtils.getCurrentTime() : tv_date.getText().toString());
    }

    @OnClick(R.id.product)
    public void product() {
        if (StringUtils.isEmpty(wareId)) {
            ToastUtils.show("请先选择仓库！");
        }else {
            // Opens material selection in select mode for the chosen warehouse with request code
            // 2; the result is handled in onActivityResult.
            Intent intent = new Intent(this, ReceiveOutProductActivity.class);
            intent.putExtra("isSelect", 1);
            intent.putExtra("wid", wareId);
            startActivityForResult(intent, 2);
        }
    }

    @OnClick(R.id.confirm)
    public void confirm() {
        // Requires at least one line in the list, and one line to send, before submitting.
        if (productAdapter.getData().size() > 0) {
            JSONArray array;
            {
                // Cleared first so the value left after this block reflects only the current
                // lines.
                productsJson = "";
                try {
                    array = new JSONArray();
                    for (final LocalMPBean4 pBean : productAdapter.getData()) {
                        if (pBean.getIsCheck()) {
                            JSONObject o = new JSONObject();
                            o.put("mid", pBean.getPid());
                            o.put("msid", pBean.getSpid());
                            o.put("amount", pBean.getUnit());
                            o.put("price", pBean.getPrice());
                            o.put("remark", pBean.getRemark());
                            // A checked line with amount 0 or less is silently left out. For
                            // example, two checked lines with amounts 3 and 0 give an array of one
                            // object.
                            if (pBean.getUnit() > 0) {
                                array.put(o);
                            }
                        }
                    }
                    // If no checked line has a positive amount, nothing is sent and the same
                    // prompt as an empty list is shown.
                    if (array.length() == 0) {
                        ToastUtils.show("请选择商品！");
                        return;
                    }
                    productsJson = array.toString();
                } catch (JSONException e) {
                    System.out.println(e.toString());
                }
            }
            submitEdit(token, outRecord.getId(), et_onumber.getText().toString(), wareId, employeeId, et_remark.getText().toString(), tv_date.getText().toString(), productsJson);
        } else {
            ToastUtils.show("请选择商品！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the list and totals from the repository when data comes back with result code 2
        // or 3; the request code is not checked, and any other result code is ignored.
        if (null != data) {
            switch (resultCode) {
                case 2:
                case 3:
                    List<LocalMPBean4> list = LocalMPBean4Repository.getInstance().getAll();
                    productAdapter.setData(list);
                    productAdapter.notifyDataSetChanged();
                    updateTotals(list);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases both pending requests before the activity is destroyed, so their callbacks do
        // not touch views or call finish afterwards.
        BaseHttpObserver.disposeObserver(editObserver);
        BaseHttpObserver.disposeObserver(wareObserver);
        super.onDestroy();
    }
}
