/*
 * Edits an existing production plan that arrives as a PlanDetailBean under the "bean" extra.
 * onCreate prefills the number and note from that bean and loads rows from
 * EPlanProductBean2Repository into the adapter. Swipe-delete, row taps and the select-all checkbox
 * keep the adapter list, the repository and the count label in step. confirm sends the checked
 * rows with a positive unit, together with the plan's id and its original date, to editPlan2,
 * which closes the screen on success. A dialog built from the common_toast layout is also inflated
 * at start-up and kept in fields.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Plan;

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

import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Adapter.Plan.PlanProductMallListAdapter2;
import com.jalmeria.shoes2.A25175Bean.Employee.EPlanProductBean2;
import com.jalmeria.shoes2.A25175Bean.Product.PlanDetailBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.ProductManagerModel;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.cart.EPlanProductBean2Repository;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditPlanActivity extends BaseActivity {
    private PlanProductMallListAdapter2 adapter;
    @BindView(R.id.product_list)
    SwipeRecyclerView rv_product_list;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.total_p_price)
    TextView tv_total_p_price;
    @BindView(R.id.ck_common)
    CheckBox ck_common;
    @BindView(R.id.remark)
    EditText et_remark;
    @BindView(R.id.onumber)
    EditText et_onumber;
    private String token;
    private String companyId;
    private String blankA = "";
    private String blankB="";
    private String selectedProductsJson = "[]";//购物车的json字符串，默认空
    private BaseHttpObserver<String> editObserver;
    /**
     * Read once in onCreate and used by onCreate and confirm. A missing "bean" extra leaves it
     * null, and onCreate then fails at the first getNumber() call.
     */
    private PlanDetailBean planDetail;
    /**
     * 编辑计划
     */
    private void editPlan2(String token, String planId, String date, String number, String products, String remark) {
        // The progress indicator is hidden again in complete().
        showProgress("");
        // On the first call editObserver is still null when it is handed to disposeObserver.
        BaseHttpObserver.disposeObserver(editObserver);
        editObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String beans, int count) {
                ToastUtils.showToast("修改成功！");
                // The screen closes on success, so unlike the add screen this handler refreshes
                // neither the list nor the count.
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
        // Sends the plan id with the plan's existing date, the new number, the product JSON and
        // the remark.
        ProductManagerModel.getInstance().editPlan(token, planId, date, number, products, remark, editObserver);
    }
    //初始化商品列表
    private void initProductList() {
        adapter = new PlanProductMallListAdapter2(this);
        // The adapter and the count label both start from the repository's current contents.
        adapter.setData(EPlanProductBean2Repository.getInstance().loadAll());
        updateSelectedCount(EPlanProductBean2Repository.getInstance().loadAll());
        adapter.setActivity(this);
        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(
                getResources().getColor(R.color.white), -1,
                getResources().getDimensionPixelSize(R.dimen.dp_1));
        rv_product_list.addItemDecoration(itemDecoration);
        // 设置菜单
        rv_product_list.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeMenu, SwipeMenu rightMenu, int i) {
                // Every row gets the same single right-side delete item, 70dp wide and full row
                // height.
                SwipeMenuItem deleteItem = new SwipeMenuItem(EditPlanActivity.this);
                deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.dp_70));
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                deleteItem.setBackground(R.color.red_FF0014);
                deleteItem.setText("删除");
                deleteItem.setTextColor(getResources().getColor(R.color.white));
                rightMenu.addMenuItem(deleteItem);
            }
        });
        // 菜单点击监听。
        rv_product_list.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                menuBridge.closeMenu();
                menuBridge.getDirection();
                menuBridge.getPosition();
                // The key is read before the row is removed. The delete reaches
                // EPlanProductBean2Repository at once, so a row swiped away here is gone from it
                // even if the edit is never submitted.
                EPlanProductBean2Repository.getInstance().deleteByKey(adapter.getData().get(position).getKey());
                adapter.getData().remove(position);
                adapter.notifyItemRemoved(position);
                // Recounted from the adapter list after the removal, so deleting a checked row
                // lowers the label by one.
                updateSelectedCount(adapter.getData());
            }
        });
        rv_product_list.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 1、判断是否选中
                if (adapter.getData().get(position).getIsCheck()) {
                    // Flips only the adapter's bean and redraws that one row. The count label is
                    // recomputed afterwards.
                    adapter.getData().get(position).setIsCheck(false);
                } else {
                    //修改数据源是否选中
                    adapter.getData().get(position).setIsCheck(true);
                }
                //2、局部刷新
                adapter.notifyItemChanged(position);
                updateSelectedCount(adapter.getData());
            }
        });
        rv_product_list.setLayoutManager(new LinearLayoutManager(EditPlanActivity.this));// 布局管理器。
        rv_product_list.setAdapter(adapter);
    }
    private Dialog toastDialog12;//提示框
    private View toastView13;
    private TextView toastInfoText;
    //更新已选商品数量
    public void updateSelectedCount(List<EPlanProductBean2> plist) {
        //总件数
        int totalNum = 0;
        //总金额
        float totalPrice = 0;
        // Counts checked rows only. totalPrice is never added to, and the price view is hidden
        // below, so only the count label is shown.
        for(EPlanProductBean2 b : plist){
            if (b.getIsCheck()) {
                totalNum++;
            }
        }
        StringUtils.format(StringUtils.formatFloat(totalPrice));
        tv_total_p_price.setVisibility(View.GONE);
        tv_num.setText("已选" + totalNum + "种商品");
    }
    /**
     * Builds a centred dialog from the common_toast layout with its image hidden, and keeps the
     * dialog, its root view and the tv_info text view in fields.
     */
    private void initToastDialog() {
        toastView13 = View.inflate(EditPlanActivity.this, R.layout.common_toast, null);
        toastDialog12 = new Dialog(EditPlanActivity.this, R.style.BottomDialog);
        toastDialog12.setContentView(toastView13);
        ViewGroup.LayoutParams layoutParams13 = toastView13.getLayoutParams();
        toastView13.setLayoutParams(layoutParams13);
        toastDialog12.getWindow().setGravity(Gravity.CENTER);
        toastDialog12.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // A transparent window background leaves only the layout itself
        // visible.
        toastDialog12.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Clearing FLAG_DIM_BEHIND leaves the screen behind the dialog undimmed.
        toastDialog12.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ImageView img = (ImageView) toastView13.findViewById(R.id.img);
        img.setVisibility(View.GONE);
        toastInfoText = (TextView) toastView13.findViewById(R.id.tv_info);
    }

    //返回
    public void back(View view) {
        finish();
    }
    //选择商品点击
    @OnClick(R.id.product)
    public void product(){
        Intent intent = new Intent(EditPlanActivity.this, PlanProductListActivity2.class);
        // Request code 2. onActivityResult tests only resultCode against 2.
        intent.putExtra("isSelect", 1);
        startActivityForResult(intent, 2);
    }
    //加入计划点击
    @OnClick(R.id.confirm)
    public void confirm(){
        // The guard checks only the list size. Rows present but none checked still submit "[]".
        if(adapter.getData().size() > 0){
            selectedProductsJson = "";
            try {
                JSONArray list = new JSONArray();
                for (EPlanProductBean2 b : adapter.getData()) {
                    if (b.getIsCheck()) {
                        JSONObject product = new JSONObject();
                        product.put("pid", b.getPid());
                        product.put("spid", b.getSpid());
                        product.put("unit", b.getUnit());
                        // Example: A checked with unit 3, B checked with unit 0 and C unchecked
                        // give a one-element array holding A's pid, spid and unit 3.
                        if (b.getUnit() > 0) {
                            list.put(product);
                        }
                    }
                }
                selectedProductsJson = list.toString();
            } catch (JSONException e) {
                System.out.println(e.toString());
            }

            // The date comes from the loaded plan rather than today, so an edit keeps the plan's
            // original date; the number and remark come from the two edit fields.
            editPlan2(token, planDetail.getId(), planDetail.getDate(), et_onumber.getText().toString(), selectedProductsJson, et_remark.getText().toString());
        }else{
            ToastUtils.showToast("请选择商品！");
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both a non-null Intent and result code 2 are required before the rows are reloaded from
        // the repository.
        if (null != data && resultCode == 2) {
            //更新购物车列表
            List<EPlanProductBean2> planProductBeans = EPlanProductBean2Repository.getInstance().loadAll();
            adapter.setData(planProductBeans);
            adapter.notifyDataSetChanged();
            updateSelectedCount(planProductBeans);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_plan);
        ButterKnife.bind(this);
        // Must be read before the number and note are prefilled further down in onCreate.
        planDetail = (PlanDetailBean)getIntent().getSerializableExtra("bean");
        // Both values fall back to null when the preference is missing.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        companyId = SpUtils.getInstance(this).getString("shoes_cmp", null);
        initToastDialog();
        // The listener reads adapter only when it fires, which is after initProductList has
        // created it at the end of onCreate.
        ck_common.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Select-all sets every row to the checkbox state, so unticking the checkbox also
                // clears every row selection.
                for(EPlanProductBean2 bean : adapter.getData()){
                    bean.setIsCheck(b);
                }
                adapter.notifyDataSetChanged();
                updateSelectedCount(adapter.getData());
            }
        });
        // Prefilled from the plan; the user can change both fields before confirm reads them.
        et_onumber.setText(planDetail.getNumber());
        et_remark.setText(planDetail.getNote());
        initProductList();
    }
}
