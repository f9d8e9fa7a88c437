/*
 * Lets an employee build an order from the product rows held in ELocalProductRepository and submit
 * it either as a draft or as a confirmed order. onCreate reads the session strings from SpUtils,
 * requests a fresh order number and fills the product list from the repository. The first onResume
 * builds the bottom settings dialog and the date picker, and that dialog's setup then loads the
 * settlement accounts. Checking rows, swiping rows away and returning from the picker screens all
 * write to the repository and recompute the totals through updateTotal. addDraft and confirm both
 * turn the checked rows that have a positive quantity into a JSON array for submitOrder, whose
 * success handler removes those rows and asks for the next order number.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Order;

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
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuntong.a25175utils.MyEditText;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.shuntong.a25175utils.DatePicker;
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.TimeFormatUtils;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.A25175Activity.Employee.ECartActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Product.ProductActivity2;
import com.jalmeria.shoes2.A25175Activity.Employee.Scan.ScanOrderActivity2;
import com.jalmeria.shoes2.A25175Adapter.Order.CustomerOfOrderListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Product.ProductMallListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.AddCustomerBean;
import com.jalmeria.shoes2.A25175Bean.Employee.CompanyAccountBean;
import com.jalmeria.shoes2.A25175Bean.Employee.ELocalProductBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.OrderManagerModel;
import com.jalmeria.shoes2.A25175Utils.AccountPickerDialog;
import com.jalmeria.shoes2.cart.ELocalProductRepository;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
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

/**
 * Keeps the whole order form in fields. The settings values (account, end date, the two flags) and
 * the session ids are read only when a submit starts.
 */
public class AddOrderActivity extends BaseActivity implements ProductMallListAdapter.Callback<ELocalProductBean> {

    /**
     * Number of copies to print. The plus and minus buttons keep it at 0 or above, and submitOrder
     * only forwards it for confirmed orders.
     */
    @BindView(R.id.et_toPrint)
    MyEditText et_toPrint;

    /**
     * Stays null until loadAccounts receives a non-empty list, so the account row checks
     * selectedAccount before calling show.
     */
    private AccountPickerDialog accountPicker;
    private ProductMallListAdapter<ELocalProductBean> productAdapter;
    @BindView(R.id.product_list)
    SwipeRecyclerView rv_product_list;
    private CustomerOfOrderListAdapter customerAdapter;
    @BindView(R.id.add)
    TextView tv_add;
    @BindView(R.id.jian)
    TextView tv_jian;
    /**
     * popupDialog is the bottom settings sheet and stays null until the first onResume.
     * toastDialog10 shows the success message for confirmed orders.
     */
    private Dialog popupDialog,toastDialog10;
    /**
     * Runs the delayed dismiss of toastDialog10. onDestroy clears its pending callbacks.
     */
    private final Handler dismissHandler=new Handler();
    private View popupView,toastView10;
    private PopupWindow popupWindow;
    private DatePicker datePicker;
    private EditText searchInput;
    private TextView placeholderView,endDateView,accountNameView,toastInfoView;
    private CheckBox allowCheck,confirmCheck;
    private InputMethodManager inputMethodManager;
    /**
     * Set by loadAccounts to the default account, or by the picker. accountId holds its id and
     * stays "" while no account is known.
     */
    private CompanyAccountBean selectedAccount;
    private String accountId="";
    /**
     * Mirrors of the two settings checkboxes, 1 when checked and 0 when not. They are sent as the
     * strings "1" or "0".
     */
    private int allowFlag=0;
    private int confirmFlag=0;
    private List<CompanyAccountBean> accountList=new ArrayList<>();//所有结算账户列表
    @BindView(R.id.set)
    TextView set;
    @BindView(R.id.tv_date)
    TextView tv_date;//日期
    @BindView(R.id.ename)
    TextView tv_ename;//员工姓名
    private String employeeName;
    private String token,companyId,employeeId;
    @BindView(R.id.tv_cname)
    TextView tv_cname;//客户姓名
    @BindView(R.id.lv_customer)
    LinearLayout lv_customer;//客户板块
    private String customerName;
    private String customerId;
    @BindView(R.id.ck_common)
    CheckBox ck_common;
    @BindView(R.id.et_free)
    EditText et_free;
    @BindView(R.id.total_price)
    TextView tv_total_price;
    @BindView(R.id.total_num)
    TextView tv_total_num;
    @BindView(R.id.et_payed)
    EditText et_payed;
    @BindView(R.id.onumber)
    EditText et_onumber;
    @BindView(R.id.remark)
    EditText et_remark;
    private List<AddCustomerBean.ContactBean> contactList=new ArrayList<>();//联系人列表
    private boolean isChecked=false,isVisible=true,isShowing=false;

    /**
     * 提交订单
     */
    private BaseHttpObserver<String> orderObserver;
    /**
     * Posts the order and reacts to the result. confirm is "1" for a confirmed order and "0" for a
     * draft. The previous request's observer is handed to disposeObserver before a new one
     * replaces it.
     */
    private void submitOrder(String token,String companyId, String employeeId,String onumber, String customerId,String contactId,
                             String allowFlag, String confirmFlag, String accountId,String date, String endDate,
                             String remark,String productList, String payed,String free,String confirm,String printFooter) {
        showProgress("");
        BaseHttpObserver.disposeObserver(orderObserver);
        orderObserver=new BaseHttpObserver<String>() {
            @Override
            public void next(String orderId, int count) {
                // A confirmed order gets the clickable success dialog for two seconds. A draft
                // only gets a short toast.
                if(confirm.equals("1")){
                    SpannableStringBuilder s = new SpannableStringBuilder();
                    s.append("新增订单成功！点击查看");
                    s.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View view) {

                        }
                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(getResources().getColor(R.color.blue_2E6BE6));
                            ds.setUnderlineText(false);
                        }
                    }, 7, 11, 0);
                    toastInfoView.setText(s);
                    // Opening the order detail is handled by the whole text view's listener, which
                    // passes the id returned by the server as order_id.
                    toastInfoView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent(AddOrderActivity.this, OrderDetailActivity.class);
                            intent.putExtra("order_id",orderId);
                            startActivity(intent);
                        }
                    });
                    toastDialog10.show();
                    // Closes the dialog after 2000 ms. onDestroy removes this callback if the
                    // screen goes first.
                    dismissHandler.postDelayed(new Runnable() {
                        public void run() {
                            toastDialog10.dismiss();
                        }
                    }, 2000);
                }else{//草稿单
                    ToastUtils.showToast("新增草稿成功！");
                }
                // A successful submit drops the submitted rows from the repository. The list and
                // totals are then redrawn from it, and a new order number is fetched so the form
                // does not resubmit the old one.
                for(ELocalProductBean view:productAdapter.getData()){
                    // This is the same test as hasSelectedProduct and the JSON building, so only
                    // rows that were actually uploaded are removed. Checked rows with quantity 0
                    // stay in the repository.
                    if(view.getIsCheck()&&view.getUnit()>0){
                        ELocalProductRepository.getInstance().deleteByKey(view.getKey());
                    }
                }
                // Both the totals and the adapter are rebuilt from getAll after the deletions, so
                // the screen shows what is left in the repository.
                updateTotal(ELocalProductRepository.getInstance().getAll());
                productAdapter.setData(ELocalProductRepository.getInstance().getAll());
                productAdapter.notifyDataSetChanged();
                loadOnumber(token,companyId);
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
        // Drafts always send "0" as the print count, whatever et_toPrint holds.
        OrderManagerModel.getInstance().addOrder(token,companyId,employeeId,onumber,customerId,"",allowFlag,confirmFlag,accountId,date,endDate,remark,productList,payed,free,confirm,confirm.equals("1")?printFooter:"0",orderObserver);
    }

    /**
     * 获取结算账户
     */
    private BaseHttpObserver<List<CompanyAccountBean>> accountObserver;
    /**
     * Fetches the company's settlement accounts, picks one as the current selection, and then
     * builds the picker from the full list.
     */
    private void loadAccounts(String token,String companyId, String keyword) {
        showProgress("");
        BaseHttpObserver.disposeObserver(accountObserver);
        accountObserver=new BaseHttpObserver<List<CompanyAccountBean>>() {
            @Override
            public void next(List<CompanyAccountBean> accountBeans, int count) {
                if(accountBeans.size()>0){
                    accountList=accountBeans;
                    // The loop does not stop at a match, so the last default account wins. For
                    // example, with A (isdefault 0), B (1) and C (1), C is selected.
                    for(CompanyAccountBean view:accountBeans){
                        if(view.getIsdefault()==1){
                            selectedAccount=view;
                        }
                    }
                    // If no account is marked default, the first one returned is used.
                    if(selectedAccount==null){
                        selectedAccount=accountBeans.get(0);
                    }
                    // accountNameView must already exist. That holds because initSetDialog looks
                    // it up before it calls loadAccounts.
                    accountNameView.setText(selectedAccount.getName());
                    accountId=selectedAccount.getId();
                    showAccountPicker();
                }else{
                    // With an empty list, selectedAccount stays null and no picker is built.
                    ToastUtils.showToast("暂无结算账号！");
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
        EmployeeManagerModel.getInstance().getCompanyAccount(token,companyId,keyword,accountObserver);
    }

    /**
     * 获取订单编号
     */
    private BaseHttpObserver<String> onumberObserver;
    /**
     * Puts the server-issued order number into et_onumber. It runs once from onCreate and again
     * after every successful submit.
     */
    private void loadOnumber(String token,String companyId) {
        showProgress("");
        BaseHttpObserver.disposeObserver(onumberObserver);
        onumberObserver=new BaseHttpObserver<String>() {
            @Override
            public void next(String onumber, int count) {
                et_onumber.setText(onumber);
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
        OrderManagerModel.getInstance().getOnumber(token,companyId,onumberObserver);
    }

    /**
     * Builds the picker over accountList. A selection updates selectedAccount, the label in the
     * settings sheet and the accountId sent with the order.
     */
    private void showAccountPicker() {
        accountPicker=new AccountPickerDialog(AddOrderActivity.this, new AccountPickerDialog.AccountSelectListener() {
            @Override
            public void onSelect(CompanyAccountBean cashRegister) {
                selectedAccount=cashRegister;
                accountNameView.setText(cashRegister.getName());
                accountId=cashRegister.getId();
            }
        },accountList);
        accountPicker.setCancelable(true);
        accountPicker.setScrollLoop(false);
        accountPicker.setCanShowAnim(true);
    }

    /**
     * 初始化商品列表
     */
    private void initProductList() {
        // The adapter starts from the repository's current rows, and the totals are computed from
        // the same list so the footer matches at once.
        productAdapter = new ProductMallListAdapter<>(AddOrderActivity.this);
        productAdapter.setData(ELocalProductRepository.getInstance().getAll());
        updateTotal(ELocalProductRepository.getInstance().getAll());
        productAdapter.setActivity(AddOrderActivity.this);
        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.white), -1,getResources().getDimensionPixelSize(R.dimen.dp_1));
        rv_product_list.addItemDecoration(itemDecoration);
        // 添加右侧的Item的时候可以使用
        rv_product_list.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                SwipeMenuItem closeItem = new SwipeMenuItem(AddOrderActivity.this);
                closeItem.setWidth(getResources().getDimensionPixelSize(R.dimen.dp_70));
                closeItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                closeItem.setBackground(R.color.red_FF0014);
                closeItem.setText("删除");
                closeItem.setTextColor(getResources().getColor(R.color.white));
                rightMenu.addMenuItem(closeItem);
            }
        });
        rv_product_list.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge closeable, int position) {
                closeable.closeMenu();
                closeable.getDirection();
                closeable.getPosition();
                // The key is read from the row at position before the row leaves the adapter list.
                // Removing it first would shift the positions and delete the wrong key.
                ELocalProductRepository.getInstance().deleteByKey(productAdapter.getData().get(position).getKey());
                productAdapter.getData().remove(position);
                productAdapter.notifyItemRemoved(position);
                // The totals are recomputed from the adapter list, which no longer contains the
                // removed row.
                updateTotal(productAdapter.getData());
            }
        });
        rv_product_list.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Flips the row's check and writes the row back through update. The list is
                // reloaded from the repository after returns and submits, and this keeps the check
                // state there too.
                productAdapter.getData().get(position).setIsCheck(productAdapter.getData().get(position).getIsCheck()?false:true);
                ELocalProductRepository.getInstance().update(productAdapter.getData().get(position));
                productAdapter.notifyItemChanged(position);
                updateTotal(productAdapter.getData());
            }
        });
        rv_product_list.setLayoutManager(new LinearLayoutManager(AddOrderActivity.this));
        rv_product_list.setAdapter(productAdapter);
    }

    /**
     * 初始化设置弹窗
     */
    private void initSetDialog(){
        // Builds the settings sheet: full screen width, anchored to the bottom, on a transparent
        // background.
        popupView = View.inflate(AddOrderActivity.this, R.layout.popup_set, null);
        popupDialog=new Dialog(AddOrderActivity.this,R.style.BottomDialog);
        popupDialog.setContentView(popupView);
        ViewGroup.LayoutParams layoutParams = popupView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        popupView.setLayoutParams(layoutParams);
        popupDialog.getWindow().setGravity(Gravity.BOTTOM);
        popupDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView close = popupView.findViewById(R.id.close); // 关闭弹窗
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupDialog.dismiss();
            }
        });
        TextView close2 = popupView.findViewById(R.id.close2);
        close2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupDialog.dismiss();
            }
        });
        LinearLayout lv_enddate = popupView.findViewById(R.id.lv_enddate);
        lv_enddate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date picker opens at the current end date, or at the current time when the
                // end date is still empty.
                datePicker.show(StringUtils.isEmpty(endDateView.getText().toString())?DateUtils.getCurrentTime():endDateView.getText().toString());
            }
        });
        LinearLayout lv_accountname = popupView.findViewById(R.id.lv_accountname);
        lv_accountname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker exists only after a non-empty account list has loaded. The guard
                // covers the case where no accounts came back.
                if(selectedAccount!=null){
                    accountPicker.show(selectedAccount);
                }else{
                    ToastUtils.showToast("暂无结算账号！");
                }
            }
        });
        endDateView = popupView.findViewById(R.id.enddate);
        accountNameView = popupView.findViewById(R.id.accountname);
        allowCheck=popupView.findViewById(R.id.ck_allow);
        allowCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                allowFlag=b?1:0;
            }
        });
        confirmCheck=popupView.findViewById(R.id.ck_confirm);
        confirmCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                confirmFlag=b?1:0;
            }
        });
        // Accounts are requested only after accountNameView is assigned, because the success
        // handler writes into it.
        loadAccounts(token,companyId,"");
    }

    /**
     * 初始化时间选择器
     */
    private void initDatePicker() {
        String now = DateUtils.getCurrentTime();
        // The latest date the picker allows is the last minute of 31 December of a year derived
        // from DateUtils.getYear().
        String maxdate = DateUtils.getYear() + 3 + "-12-31 23:59";
        datePicker = new DatePicker(AddOrderActivity.this, new DatePicker.OnDateSelectListener() {
            @Override
            public void onDateSelected(long timestamp) {
                // Writes the chosen moment into the end-date label. Submits read it as endDate.
                endDateView.setText(TimeFormatUtils.formatTimestamp(timestamp, true));
            }
        }, now, maxdate, "时间");
        datePicker.setCancelable(true);
        datePicker.setCanShowPreciseTime(true);
        datePicker.setScrollLoop(false);
        datePicker.setCanShowAnim(true);
    }

    /**
     * Prepares the centered, undimmed success dialog with its icon hidden. toastInfoView is what
     * submitOrder writes the message into.
     */
    private void initToastDialog(){
        toastView10 = View.inflate(AddOrderActivity.this,R.layout.common_toast , null);
        toastDialog10=new Dialog(AddOrderActivity.this,R.style.BottomDialog);
        toastDialog10.setContentView(toastView10);
        ViewGroup.LayoutParams layoutParams = toastView10.getLayoutParams();
        toastView10.setLayoutParams(layoutParams);
        toastDialog10.getWindow().setGravity(Gravity.CENTER);
        toastDialog10.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        toastDialog10.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        toastDialog10.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ImageView imageView = toastView10.findViewById(R.id.img);
        imageView.setVisibility(View.GONE);
        toastInfoView = toastView10.findViewById(R.id.tv_info);
    }

    /**
     * 作用窗口透明度（背景透明度）
     */
    public void setWindowAlpha(float alpha) {
        // Changes the alpha of this activity's window attributes. For WindowManager.LayoutParams,
        // 1.0 is fully opaque and 0.0 is fully transparent.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     *添加草稿
     */
    @OnClick(R.id.add)
    public void addDraft(){
        // A draft needs a local permission record named orderDraft. Without it, only a toast is
        // shown.
        if(LocalPermissionRepository.getInstance().findByPermission("orderDraft")!=null){
            // Submits only when at least one checked row has a quantity above 0.
            if(hasSelectedProduct()){
                String productList="";
                try{
                    JSONArray array=new JSONArray();
                    for(ELocalProductBean view:productAdapter.getData()){
                        // A JSON object is built for every checked row but appended only when its
                        // quantity is above 0. For example, checked rows with quantities 2 and 0
                        // produce a one-element array.
                        if(view.getIsCheck()){
                            JSONObject object=new JSONObject();
                            object.put("pid",view.getPid());
                            object.put("spid",view.getSpid());
                            object.put("unit",view.getUnit());
                            object.put("price",view.getPrice());
                            object.put("remark",view.getRemark());
                            if(view.getUnit()>0){//数量为0不上传
                                array.put(object);
                            }
                        }
                    }
                    productList=array.toString();
                }catch (JSONException e){
                    System.out.println(e.toString());
                }
                // Sends "0" as confirm to mark the order as a draft. The order date is the current
                // time, and the end date, paid amount and free amount are sent as the raw text of
                // their fields.
                submitOrder(token,companyId,employeeId,et_onumber.getText().toString(),customerId,"",allowFlag+"",confirmFlag+"",accountId,DateUtils.getCurrentTime(),endDateView.getText().toString(),et_remark.getText().toString(),productList,et_payed.getText().toString(),et_free.getText().toString(),"0",et_toPrint.getText().toString());
            }else{
                ToastUtils.showToast("请选择商品！");
            }
        }else{
            ToastUtils.showToast("没有权限！");
        }
    }

    public void back(View view){
        finish();
    }

    /**
     * Returns at the first checked row with a positive quantity. An empty list gives false.
     */
    private boolean hasSelectedProduct(){
        for(ELocalProductBean view:productAdapter.getData()){
            if(view.getIsCheck()&&view.getUnit()>0){
                return true;
            }
        }
        return false;
    }

    /**
     * 计算已选商品的总价和种类数
     */
    public void updateTotal(List<ELocalProductBean> list){
        // Sums price times quantity over the checked rows and counts those rows as kinds of
        // product. For example, checked rows at "12.50" x 2 and "3" x 0 give 25.0 and a count of
        // 2. Each checked row's price must parse as a float.
        float totalPrice=0;
        int totalNum=0;
        for(ELocalProductBean view : list){
            if(view.getIsCheck()){
                totalPrice+=Float.parseFloat(view.getPrice())*view.getUnit();
                totalNum++;
            }
        }
        // The two-decimal string is split at its '.'. The integer part goes through groupThousands
        // and the fractional part is appended unchanged, so the text must contain a decimal point.
        String totalFee= StringUtils.formatTwoDecimals(StringUtils.toDecimal(totalPrice));
        StringBuilder builder = new StringBuilder();
        builder
                .append("￥")
                .append(StringUtils.groupThousands(Long.parseLong(totalFee.substring(0, totalFee.indexOf(".")))))
                .append(totalFee.substring(totalFee.indexOf(".")));
        tv_total_price.setText(builder.toString());
        builder=new StringBuilder();
        builder
                .append("已选")
                .append(totalNum)
                .append("种商品");
        tv_total_num.setText(builder.toString());
    }

    /**
     *确认订单
     */
    @OnClick(R.id.confirm)
    public void confirm(){
        // Builds the same product array as addDraft, but sends "1" so the order is submitted as
        // confirmed. This path has no local permission check.
        if(hasSelectedProduct()){
            String productList="";
            try{
                JSONArray array=new JSONArray();
                for(ELocalProductBean view:productAdapter.getData()){
                    if(view.getIsCheck()){
                        JSONObject object=new JSONObject();
                        object.put("pid",view.getPid());
                        object.put("spid",view.getSpid());
                        object.put("unit",view.getUnit());
                        object.put("price",view.getPrice());
                        object.put("remark",view.getRemark());
                        if(view.getUnit()>0) {//数量为0不上传
                            array.put(object);
                        }
                    }
                }
                productList=array.toString();
            }catch (JSONException e){
                System.out.println(e.toString());
            }
            submitOrder(token,companyId,employeeId,et_onumber.getText().toString(),customerId,"",allowFlag+"",confirmFlag+"",accountId,DateUtils.getCurrentTime(),endDateView.getText().toString(),et_remark.getText().toString(),productList,et_payed.getText().toString(),et_free.getText().toString(),"1",et_toPrint.getText().toString());

        }else{
            ToastUtils.showToast("请选择商品！");
        }
    }

    //商品管理
    @OnClick(R.id.manage)
    public void manage(){
        // Opens cart management with request code 3. onActivityResult reloads the list when that
        // screen returns result code 2 or 3.
        Intent intent=new Intent(AddOrderActivity.this,ECartActivity.class);
        intent.putExtra("isOrder",true);
        startActivityForResult(intent,3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch depends only on a non-null intent and result code 2 or 3, not on the request
        // code. It reloads everything from the repository because the other screens change it
        // directly.
        if(data!=null){
            if(resultCode==2||resultCode==3){//选择商品或商品管理
                List<ELocalProductBean> list=ELocalProductRepository.getInstance().getAll();
                productAdapter.setData(list);
                productAdapter.notifyDataSetChanged();
                updateTotal(list);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_order);
        ButterKnife.bind(this);
        // Session values come from shared preferences and default to null when they are missing.
        token=SpUtils.getInstance(this).getString("shoes_token",null);
        companyId=SpUtils.getInstance(this).getString("shoes_cmp",null);
        employeeId=SpUtils.getInstance(this).getString("shoes_emp",null);
        employeeName=SpUtils.getInstance(this).getString("shoes_name",null);
        tv_ename.setText(employeeName);
        loadOnumber(token,companyId);
        initToastDialog();
        // Select-all sets every row's check in memory and recomputes the totals. It relies on
        // initProductList having created the adapter before the user can tap it.
        ck_common.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                for(ELocalProductBean view:productAdapter.getData()){
                    view.setIsCheck(b);
                }
                productAdapter.notifyDataSetChanged();
                updateTotal(productAdapter.getData());
            }
        });
        initProductList();
        customerName=SpUtils.getInstance(this).getString("shoes_cname","");
        // The customer comes from preferences with "" as the default, and the customer panel is
        // hidden.
        customerId=SpUtils.getInstance(this).getString("shoes_cid","");
        tv_cname.setText(customerName);
        lv_customer.setVisibility(View.GONE);
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field counts as 0, so the first tap shows "1", and "4" becomes "5". The
                // text must hold digits only, or parseInt throws.
                int num=StringUtils.isEmpty(et_toPrint.getText().toString())?0:Integer.parseInt(et_toPrint.getText().toString());
                num=num+1;
                et_toPrint.setText(""+num);
            }
        });
        tv_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Never goes below 0. "1" and "0" both become "0", and an empty field becomes "0".
                if(!StringUtils.isEmpty(et_toPrint.getText().toString())){
                    int num=Integer.parseInt(et_toPrint.getText().toString());
                    num=num-1;
                    if(num>0){
                        et_toPrint.setText(""+num);
                    }else{
                        et_toPrint.setText("0");
                    }
                }else{
                    et_toPrint.setText("0");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Builds the settings view once, on the first resume, and fetches the accounts through
        // initSetDialog.
        if(popupDialog==null){
            initSetDialog();
            initDatePicker();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the pending two-second dismiss and closes a success dialog that is still showing
        // before the activity finishes.
        dismissHandler.removeCallbacksAndMessages(null);
        if(toastDialog10!=null&&toastDialog10.isShowing()){
            toastDialog10.dismiss();
        }
        super.onDestroy();
    }

    //添加商品
    @OnClick(R.id.product)
    public void product(){
        // Opens product selection with request code 2 and isSelect set to 1. The chosen products
        // are reloaded from the repository on return.
        Intent intent= new Intent(AddOrderActivity.this, ProductActivity2.class);
        intent.putExtra("isSelect",1);
        startActivityForResult(intent,2);
    }

    //扫码
    @OnClick(R.id.scan)
    public void scan(){
        // Opens the scanner with request code 3 and the isOrder flag, and shares the reload path
        // used by cart management.
        Intent intent=new Intent(AddOrderActivity.this,ScanOrderActivity2.class);
        intent.putExtra("isOrder",true);
        startActivityForResult(intent,3);
    }

    //打开表头设置
    @OnClick(R.id.set)
    public void set(){
        // popupDialog is built in onResume, which runs before any tap can reach this handler.
        popupDialog.show();
    }
}
