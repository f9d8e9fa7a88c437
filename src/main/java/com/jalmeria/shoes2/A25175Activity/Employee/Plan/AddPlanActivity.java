/*
 * Builds a new production plan from the products held in EPlanProductRepository and submits it to
 * the server. onCreate reads the token and company id from preferences, asks the server for a
 * fresh plan number for et_onumber, and then loads the repository into the list adapter. The
 * adapter's bean list and the repository are shared state that the swipe-delete, row-tap and
 * select-all handlers keep in step. Picking more products goes through PlanProductListActivity,
 * and the list is then reloaded from the repository. confirm turns checked rows with a positive
 * unit into a JSON array for addPlan2, whose success handler removes exactly those rows from the
 * repository and fetches the next plan number.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Plan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Adapter.Plan.PlanProductMallListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.EPlanProductBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.ProductManagerModel;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.cart.EPlanProductRepository;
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

public class AddPlanActivity extends BaseActivity {
    private PlanProductMallListAdapter adapter;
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
    private BaseHttpObserver<String> numberObserver;
    private String selectedProductsJson = "[]";//购物车的json字符串，默认空
    /**
     * Kept as a field so that a repeated submission can pass the previous request's observer to
     * disposeObserver before replacing it.
     */
    private BaseHttpObserver<String> addObserver;

    /**
     * 添加计划
     */
    private void addPlan2(String token, String companyId, String date, String number, String products, String remark) {
        // The progress indicator is hidden again in complete().
        showProgress("");
        // On the first submission addObserver is still null when it is handed to disposeObserver.
        BaseHttpObserver.disposeObserver(addObserver);
        addObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String beans, int count) {
                ToastUtils.showToast("新增生产计划单成功！");
                // Submitted items leave the repository first. The list and count are then reloaded
                // from it, so the screen shows only what was not submitted.
                for (EPlanProductBean b : adapter.getData()) {
                    // This is the same test confirm uses to build the JSON, so only rows that were
                    // actually sent are deleted. A checked row with unit 0 was left out of the
                    // request, so it stays in the repository and on screen.
                    if (b.getIsCheck() && b.getUnit() > 0) {
                        EPlanProductRepository.getInstance().deleteByKey(b.getKey());
                    }
                }
                // The count comes from a fresh loadAll(), the same contents the adapter is given
                // on the next line, so the label and the rows agree.
                updateSelectedCount(EPlanProductRepository.getInstance().loadAll());
                adapter.setData(EPlanProductRepository.getInstance().loadAll());
                adapter.notifyDataSetChanged();
                //刷新订单号
                loadPlanNumber(token);
                //清空备注内容
                et_remark.setText("");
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
        // The success handler ignores the string the server returns; error() shows the exception
        // text as a toast.
        ProductManagerModel.getInstance().addPlan(token, companyId, date, number, products, remark, addObserver);
    }
    /**
     * 获取计划单号
     */
    private void loadPlanNumber(String token) {
        // Called once from onCreate and again after each successful submission, so every new plan
        // asks the server for its own number.
        showProgress("");
        BaseHttpObserver.disposeObserver(numberObserver);
        numberObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String beans, int count) {
                //设置单号
                et_onumber.setText(beans);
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
        // Uses the companyId field read in onCreate rather than a parameter. The returned string
        // goes into et_onumber, which the user can still edit before confirm reads it.
        ProductManagerModel.getInstance().generatePlanNumber(token, companyId, numberObserver);
    }
    //初始化商品列表
    private void initProductList() {
        // The adapter and the count label both start from the repository's current contents.
        adapter = new PlanProductMallListAdapter(this);
        adapter.setData(EPlanProductRepository.getInstance().loadAll());
        updateSelectedCount(EPlanProductRepository.getInstance().loadAll());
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
                // height; the position argument i is not used.
                SwipeMenuItem deleteItem = new SwipeMenuItem(AddPlanActivity.this);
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
                // The key is read before the row leaves the adapter list. Swapping these two lines
                // would delete whichever row slides into this position, or fail on the last row.
                EPlanProductRepository.getInstance().deleteByKey(adapter.getData().get(position).getKey());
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
                    // Toggles the bean in place; notifyItemChanged redraws only this row, and the
                    // label is recounted after it.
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
        rv_product_list.setLayoutManager(new LinearLayoutManager(AddPlanActivity.this));// 布局管理器。
        rv_product_list.setAdapter(adapter);
    }
    //更新已选商品数量
    public void updateSelectedCount(List<EPlanProductBean> plist) {
        //总件数
        int totalNum = 0;
        // Counts checked rows, not units. Checked rows with units 5 and 0 show "已选2种商品", although
        // confirm would send only the first of them.
        for(EPlanProductBean b : plist){
            if (b.getIsCheck()) {
                totalNum++;
            }
        }
        // The total-price view is hidden on every update, so only the count label is shown.
        tv_total_p_price.setVisibility(View.GONE);
        tv_num.setText("已选" + totalNum + "种商品");
    }
    //返回
    public void back(View view) {
        finish();
    }
    //选择商品点击
    @OnClick(R.id.product)
    public void product(){
        Intent intent = new Intent(AddPlanActivity.this, PlanProductListActivity.class);
        // Request code 2. onActivityResult tests only resultCode against 2 and never looks at
        // requestCode.
        intent.putExtra("isSelect", 1);
        startActivityForResult(intent, 2);
    }
    //加入计划点击
    @OnClick(R.id.confirm)
    public void confirm(){
        // The guard checks only the list size. If rows exist but none is checked, the array stays
        // empty and "[]" is submitted.
        if(adapter.getData().size() > 0){
            selectedProductsJson = "";
            try {
                JSONArray list = new JSONArray();
                for (EPlanProductBean b : adapter.getData()) {
                    if (b.getIsCheck()) {
                        JSONObject product = new JSONObject();
                        product.put("pid", b.getPid());
                        product.put("spid", b.getSpid());
                        product.put("unit", b.getUnit());
                        // Example: A checked with unit 3, B checked with unit 0 and C unchecked
                        // with unit 2 give a one-element array holding A's pid, spid and unit 3.
                        if (b.getUnit() > 0) {
                            list.put(product);
                        }
                    }
                }
                selectedProductsJson = list.toString();
            } catch (JSONException e) {
                System.out.println(e.toString());
            }

            // The date is today's date from DateUtils, and the number is whatever et_onumber
            // currently shows.
            addPlan2(token, companyId, DateUtils.getCurrentDate(), et_onumber.getText().toString(), selectedProductsJson, et_remark.getText().toString());
        }else{
            ToastUtils.showToast("请选择商品！");
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both a non-null result Intent and result code 2 are required. The rows are then read
        // back from the repository; the Intent's extras are not used.
        if (null != data && resultCode == 2) {
            //更新购物车列表
            List<EPlanProductBean> planProductBeans = EPlanProductRepository.getInstance().loadAll();
            adapter.setData(planProductBeans);
            adapter.notifyDataSetChanged();
            updateSelectedCount(planProductBeans);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_plan);
        ButterKnife.bind(this);
        // Both values fall back to null when the preference is missing, and they are passed on
        // unchanged to every request.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        companyId = SpUtils.getInstance(this).getString("shoes_cmp", null);
        loadPlanNumber(token);
        // The listener reads adapter only when it fires. adapter is created by initProductList at
        // the end of onCreate, before any user tap can reach this listener.
        ck_common.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Select-all sets every row to the checkbox state, so unticking the checkbox also
                // clears every row selection.
                for(EPlanProductBean bean : adapter.getData()){
                    bean.setIsCheck(b);
                }
                adapter.notifyDataSetChanged();
                updateSelectedCount(adapter.getData());
            }
        });
        initProductList();
    }
}
