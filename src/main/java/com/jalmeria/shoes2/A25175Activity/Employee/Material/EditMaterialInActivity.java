/*
 * Edits an existing material inbound record that arrives as an OutRecordDetailBean. The form is
 * prefilled from the record, the warehouse list is loaded from the server, and the product list is
 * whatever LocalMPBean5Repository currently holds. Every list change (swipe delete, row tap,
 * select-all, warehouse switch, return from the product picker) writes to the repository, updates
 * or reloads the adapter, and calls updateTotal to refresh the count and amount labels. confirm()
 * turns the checked rows with a positive amount into JSON, and submitEdit() posts them with the
 * header fields and finishes the activity on success.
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
import com.jalmeria.shoes2.A25175Bean.Material.OutRecordDetailBean;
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

public class EditMaterialInActivity extends BaseActivity {

    @BindView(R.id.tv_date)
    TextView tv_date;//时间
    @BindView(R.id.tv_num)
    TextView tv_num;//商品数量
    @BindView(R.id.product_list)
    SwipeRecyclerView rv_product_list;//商品列表
    @BindView(R.id.ename)
    TextView tv_ename;//当前用户名
    @BindView(R.id.onumber)
    EditText et_onumber;//进货单号
    @BindView(R.id.total_p_price)
    TextView tv_total_p_price;//商品金额
    @BindView(R.id.ck_common)
    CheckBox ck_common;//全选
    @BindView(R.id.remark)
    EditText et_remark;//备注
    @BindView(R.id.wname)
    TextView tv_wname;//入库仓库

    /**
     * Session values are read from SpUtils in onCreate with null as the default, so each may be
     * null if its key was never saved.
     */
    private String empId;
    /**
     * wareId and wareName are set to the record's warehouse once loadWares succeeds and change
     * when the user picks another; product() refuses to open while wareId is empty.
     */
    private String wareId;
    private String cmpId;
    private String wareName;
    /**
     * The record being edited, taken from the "bean" intent extra; its id identifies which record
     * the edit request changes.
     */
    private OutRecordDetailBean outRecord;
    /**
     * Filled by loadWares and passed by reference to AccountPickerDialog, so it must be populated
     * before initAccountPicker runs.
     */
    private List<CompanyAccountBean> accountList = new ArrayList<>();
    private String token;
    private String userName;
    /**
     * Reassigned by confirm() just before each submission.
     */
    private String productsJson = "[]";
    private MaterialProductMallListAdapter5 productAdapter;

    private DatePicker datePicker;
    private AccountPickerDialog accountPicker;

    /**
     * Kept so that each new request disposes the previous observer of its kind, and so that
     * onDestroy can dispose both.
     */
    private BaseHttpObserver<MaterialWareListBean> wareObserver;
    private BaseHttpObserver<String> editObserver;

    private View toastView;
    private Dialog toastDialog;

    private void submitEdit(String token,
                            String recordId,
                            String bumber,
                            String ware,
                            String emp,
                            String remark,
                            String date,
                            String products) {
        showProgress("");
        // Disposing the earlier observer first means a repeated confirm keeps only the newest
        // request's observer.
        BaseHttpObserver.disposeObserver(editObserver);
        editObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String json, int count) {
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
        MaterialManagerModel.getInstance().editInRecord(token, recordId, bumber, ware, emp, remark,
                date, products, editObserver);
    }

    //****************************************************************** tools
    //商品列表
    private void initProductList() {
        // Rows come from the shared repository, so the list shows whatever it holds when the
        // activity starts.
        productAdapter = new MaterialProductMallListAdapter5(this);
        productAdapter.setData(LocalMPBean5Repository.getInstance().getAll());
        updateTotal(LocalMPBean5Repository.getInstance().getAll());
        productAdapter.setCheckListener(this);
        // Separates rows with white dividers that are dp_1 thick.
        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.white), -1, getResources().getDimensionPixelSize(R.dimen.dp_1));
        rv_product_list.addItemDecoration(itemDecoration);
        //菜单
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // Every row gets a single delete button on the right side, 70dp wide and the full
                // height of the row.
                SwipeMenuItem deleteItem = new SwipeMenuItem(EditMaterialInActivity.this);
                deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.dp_70));
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                deleteItem.setBackground(R.color.red_FF0014);
                deleteItem.setText("删除");
                deleteItem.setTextColor(getResources().getColor(R.color.white));
                rightMenu.addMenuItem(deleteItem);
            }
        };

        rv_product_list.setSwipeMenuCreator(swipeMenuCreator);
        OnItemMenuClickListener itemMenuClickListener = new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                menuBridge.closeMenu();
                menuBridge.getDirection();
                menuBridge.getPosition();
                // The key is read from the adapter row before that row is removed; swapping the
                // two lines would delete the next row's key, or fail on the last row.
                LocalMPBean5Repository.getInstance().deleteByKey(
                        productAdapter.getData().get(adapterPosition).getKey());
                // The adapter's own list is edited in place, and notifyItemRemoved animates just
                // that row instead of reloading everything from the repository.
                productAdapter.getData().remove(adapterPosition);
                productAdapter.notifyItemRemoved(adapterPosition);
                updateTotal(productAdapter.getData());
            }
        };
        rv_product_list.setOnItemMenuClickListener(itemMenuClickListener);

        OnItemClickListener mItemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                //选中规则
                productAdapter.getData().get(position).setIsCheck(
                        productAdapter.getData().get(position).getIsCheck() ? false : true);
                // The toggled flag is written back so the repository and the visible row agree,
                // and updateTotal then counts the row in or out.
                LocalMPBean5Repository.getInstance().update(productAdapter.getData().get(position));
                productAdapter.notifyItemChanged(position);
                updateTotal(productAdapter.getData());
            }
        };
        rv_product_list.setOnItemClickListener(mItemClickListener);

        rv_product_list.setLayoutManager(new LinearLayoutManager(this));
        rv_product_list.setAdapter(productAdapter);

    }

    //日期选择
    private void initDatePicker() {
        // The selectable range starts at 00:00 on 1 January of the current year.
        String beginTime = DateUtils.currentYear() + "-01-01 00:00";
        String endTime = DateUtils.currentYear() + 3 + "-12-31 23:59";
        datePicker = new DatePicker(this, new DatePicker.OnDateSelectListener() {
            @Override
            public void onDateSelected(long timeInMs) {
                //设置时间展示
                tv_date.setText(TimeFormatUtils.formatTime(timeInMs, true));
            }
        }, beginTime, endTime, "时间");
        // Cyclic wheels with a day column but no time column, so only a date is chosen;
        // TimeFormatUtils formats it into tv_date.
        datePicker.setCyclic(true);
        datePicker.setShowDay(true);
        datePicker.setShowTime(false);
        datePicker.setCancelable(true);
    }

    //仓库选择
    private void initAccountPicker() {
        accountPicker = new AccountPickerDialog(this, new AccountPickerDialog.AccountSelectListener() {
            @Override
            public void onAccountSelected(CompanyAccountBean account) {
                // Picking any warehouse, even the one already selected, deletes all repository
                // rows, so the list empties and the totals drop to zero items.
                wareName = account.getName();
                wareId = account.getId();
                tv_wname.setText(wareName);
                LocalMPBean5Repository.getInstance().deleteAll();
                productAdapter.setData(LocalMPBean5Repository.getInstance().getAll());
                productAdapter.notifyDataSetChanged();
                updateTotal(productAdapter.getData());
            }
        }, accountList);
        accountPicker.setCancelable(true);
        // The back key cancels the picker, but a tap outside it does not.
        accountPicker.setCanceledOnTouchOutside(false);
        accountPicker.setAnimated(true);
    }

    /**
     * 获取仓库列表
     */
    private void loadWares(String token, String page, String size, String type, String name) {
        showProgress("");
        BaseHttpObserver.disposeObserver(wareObserver);
        wareObserver = new BaseHttpObserver<MaterialWareListBean>() {
            @Override
            public void next(MaterialWareListBean materialLtems, int count) {
                // For example, a total of 3 appends three accounts built from each item's id (as a
                // string) and name. With a total of zero the picker is never built, so wname()
                // later reports that there is no warehouse.
                if (materialLtems.getTotal() > 0) {
                    for (MaterialWareListBean.DataBean item : materialLtems.getData()) {

                        CompanyAccountBean bean = new CompanyAccountBean();
                        bean.setId("" + item.getId());
                        bean.setName(item.getName());
                        // Appends without clearing the list first; loadWares is only called from
                        // onCreate.
                        accountList.add(bean);
                    }
                    // The selection starts from the record rather than from the first loaded
                    // warehouse; outRecord must already be set, which onCreate ensures by reading
                    // the extra before calling loadWares.
                    wareId = outRecord.getWare() + "";
                    wareName = outRecord.getWareName();
                    tv_wname.setText(wareName);
                    // The picker is built only here, after accountList has been filled.
                    initAccountPicker();
                } else ToastUtils.show("请先添加采购仓库！");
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
        MaterialManagerModel.getInstance().listWare(token, page, size, type, name, wareObserver);
    }

    //生成common_toast
    private void initToastDialog() {
        // Builds a centred dialog with no dimming and a transparent background from common_toast,
        // with its image hidden; only the tv_info text view is kept for later use.
        toastView = View.inflate(this, R.layout.common_toast, null);
        toastDialog = new Dialog(this, R.style.BottomDialog);
        toastDialog.setContentView(toastView);
        ViewGroup.LayoutParams layoutParams = toastView.getLayoutParams();
        toastView.setLayoutParams(layoutParams);
        toastDialog.getWindow().setGravity(Gravity.CENTER);
        toastDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        toastDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        toastDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ImageView imageView = toastView.findViewById(R.id.img);
        imageView.setVisibility(View.GONE);

        toastInfoView = toastView.findViewById(R.id.tv_info);
    }

    TextView toastInfoView;

    /**
     * alpha runs from 0 (fully transparent) to 1 (opaque) and applies to the whole activity
     * window.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = alpha;
        getWindow().setAttributes(layoutParams);
    }
    //*************************************************************** tools

    //更新数量和价格
    public void updateTotal(List<LocalMPBean5> list) {
        // Only checked rows count, and each one adds Float.parseFloat(price) × unit, so a
        // non-numeric price throws NumberFormatException. Example: checked rows priced "12.5" × 4
        // and "3" × 2, plus an unchecked row, give 50 + 6 = 56 and a count of 2.
        float temp_price = 0;
        int checkNum = 0;
        for (LocalMPBean5 bean : list) {
            if (bean.getIsCheck()) {
                checkNum++;
                temp_price = temp_price + Float.parseFloat(bean.getPrice()) * bean.getUnit();
            }
        }
        // The formatted price must contain a '.', because otherwise indexOf returns -1 and
        // substring throws. Example: "12345.60" splits into 12345, which goes through
        // formatThousands, and ".60", which is appended unchanged after the ￥ sign.
        String price = StringUtils.formatPrice(StringUtils.floatToString(temp_price));
        String first = price;
        first = first.substring(0, first.indexOf("."));
        long flong = Long.parseLong(first);
        String second = price;
        second = second.substring(second.indexOf("."));
        tv_total_p_price.setText("￥" + StringUtils.formatThousands(flong) + second + "");
        // Counts distinct checked rows, not the units within them.
        tv_num.setText("已选" + checkNum + "种商品");
    }


    //*************************************************************** life cycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must come after setContentView so the ids exist, and before every view
        // access below.
        setContentView(R.layout.activity_edit_material_in);
        ButterKnife.bind(this);
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        cmpId = SpUtils.getInstance(this).getString("shoes_cmp", null);
        empId = SpUtils.getInstance(this).getString("shoes_emp", null);
        userName = SpUtils.getInstance(this).getString("shoes_name", null);
        tv_ename.setText(userName);
        //base data
        outRecord = (OutRecordDetailBean) getIntent().getSerializableExtra("bean");
        // Assumes the "bean" extra is present; if it is missing, outRecord is null and this line
        // throws.
        et_onumber.setText(outRecord.getNumber());
        et_remark.setText(outRecord.getRemark());
        // Requests page 1 with size 10000 and empty type and name filters, to fetch the warehouses
        // in a single page; the result arrives asynchronously in accountList.
        loadWares(token, "1", "10000", "", "");
        initToastDialog();
        // Select-all rewrites every repository row and then reloads the adapter from the
        // repository. The listener uses productAdapter, which initProductList creates a few lines
        // later; that is in time because the listener only runs when the check state changes.
        ck_common.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                List<LocalMPBean5> records = LocalMPBean5Repository.getInstance().getAll();
                for (LocalMPBean5 item : records) {
                    item.setIsCheck(b);
                    LocalMPBean5Repository.getInstance().update(item);
                }
                productAdapter.setData(LocalMPBean5Repository.getInstance().getAll());
                productAdapter.notifyDataSetChanged();
                updateTotal(productAdapter.getData());
            }
        });
        // Must run before any path that touches productAdapter, including the warehouse picker and
        // onActivityResult.
        initProductList();
        // The field shows the record's date until the user picks another.
        tv_date.setText(outRecord.getDate());
        initDatePicker();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 2 and 3 with a non-null Intent both reload the list from the repository;
        // other results and a null Intent leave it untouched. product() starts its picker with
        // request code 2, but this check tests resultCode.
        if (data != null) {
            if (resultCode == 2 || resultCode == 3) {
                List<LocalMPBean5> list = LocalMPBean5Repository.getInstance().getAll();
                productAdapter.setData(list);
                productAdapter.notifyDataSetChanged();
                updateTotal(list);
            }
        }
    }

    @OnClick(R.id.tv_date)
    public void tv_date() {
        // Hands the picker the date currently shown, or today's date when the field is empty.
        datePicker.setDate(StringUtils.isEmpty(tv_date.getText().toString()) ? DateUtils.today() : tv_date.getText().toString());
    }

    @OnClick(R.id.wname)
    public void wname() {
        // accountPicker stays null until loadWares succeeds with at least one warehouse, so an
        // early tap or a failed load gets the toast.
        if (accountPicker != null) {
            // The current id and name are wrapped in an account object so the picker can preselect
            // it.
            CompanyAccountBean account = new CompanyAccountBean();
            account.setName(wareName);
            account.setId(wareId);
            accountPicker.select(account);
        } else ToastUtils.show("暂无采购仓库！");
    }

    @OnClick(R.id.product)
    public void product() {
        // Requires a warehouse id, which loadWares sets from the record.
        if (!StringUtils.isEmpty(wareId)) {
            Intent i = new Intent(this, MaterialInProductActivity.class);
            i.putExtra("isSelect", 1);
            i.putExtra("wid", wareId);
            // Request code 2 is sent with the wid and isSelect extras; the result comes back
            // through onActivityResult.
            startActivityForResult(i, 2);
        } else ToastUtils.show("请先选择仓库！");
    }

    @OnClick(R.id.confirm)
    public void confirm() {
        // This empty check covers the adapter list; the JSON check below covers a non-empty list
        // with no eligible rows.
        if (productAdapter.getData().size() > 0) {
            // If a JSONException is thrown, it is only printed, and productsJson stays the empty
            // string set here, which is still submitted.
            productsJson = "";
            try {
                JSONArray jsonArray = new JSONArray();
                for (LocalMPBean5 bean : productAdapter.getData()) {
                    // Only checked items with an amount above zero are sent; if none qualify,
                    // nothing is submitted.
                    if (bean.getIsCheck()) {
                        // Example: rows A (checked, amount 2), B (checked, amount 0) and C
                        // (unchecked) produce one object, for A.
                        JSONObject childObj = new JSONObject();
                        childObj.put("mid", bean.getPid());
                        childObj.put("msid", bean.getSpid());
                        childObj.put("amount", bean.getUnit());
                        childObj.put("price", bean.getPrice());
                        childObj.put("remark", bean.getRemark());
                        if (bean.getUnit() > 0) {
                            jsonArray.put(childObj);
                        }
                    }
                }
                if (jsonArray.length() == 0) {
                    ToastUtils.show("请选择商品！");
                    return;
                }
                productsJson = jsonArray.toString();
            } catch (JSONException e) {
                System.out.println(e.toString());
            }
            //post
            submitEdit(token,
                    outRecord.getId(),
                    et_onumber.getText().toString(),
                    wareId,
                    empId,
                    et_remark.getText().toString(),
                    tv_date.getText().toString(),
                    productsJson);
        } else ToastUtils.show("请选择商品！");
    }

    /**
     * Closes without saving and leaves the repository contents as they are.
     */
    public void back(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Both request observers are disposed before the activity is torn down.
        BaseHttpObserver.disposeObserver(editObserver);
        BaseHttpObserver.disposeObserver(wareObserver);
        super.onDestroy();
    }

}
