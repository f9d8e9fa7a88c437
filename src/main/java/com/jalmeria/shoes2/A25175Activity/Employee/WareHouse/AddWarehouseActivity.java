/*
 * Screen for creating or editing a warehouse: its name, remark, access mode ("通用" or "需要授权" with
 * chosen employees), negative-stock flag and a list of directories, each holding named detail
 * rows. onCreate reads company and token from SpUtils and builds the directory list, the access
 * popup and the directory dialog. In edit mode it fetches the warehouse detail, and only that
 * callback fills the form and builds the employee picker, whose own load then pre-selects the
 * warehouse's employees. The fields wauthValue, negativeValue, selectedEmployeeIds and
 * directoryList are the shared state that save() turns into request strings. After a successful
 * add the form is reset for another entry; after a successful edit the screen closes.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.WareHouse;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuntong.a25175utils.MyEditText;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Adapter.DirectoryAdapter;
import com.jalmeria.shoes2.A25175Adapter.Office.EmployeeListAdapter2;
import com.jalmeria.shoes2.A25175Adapter.Office.SortListAdapter;
import com.jalmeria.shoes2.A25175Adapter.WareHoustSetAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.EmployeeBean;
import com.jalmeria.shoes2.A25175Bean.WareDDetailBean;
import com.jalmeria.shoes2.A25175Bean.WareHouseBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.WareHouseManagerModel;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddWarehouseActivity extends BaseActivity {

    @BindView(R.id.lv_wauth)
    LinearLayout lv_wauth;
    @BindView(R.id.lv_employee)
    LinearLayout lv_employee;
    @BindView(R.id.toolbar)
    TextView tv_toolbar;
    @BindView(R.id.tv_wauth)
    TextView tv_wauth;
    @BindView(R.id.tv_emp)
    TextView tv_emp;
    @BindView(R.id.add_directory)
    TextView tv_add_directory;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_remark)
    EditText et_remark;
    @BindView(R.id.list)
    RecyclerView rv_directory_list;
    @BindView(R.id.ck_negative)
    CheckBox ck_negative;//负库存
    /**
     * Either "0" or "1", taken by index from the wauths list in initSortPopup and sent as the
     * wauth parameter; "0" matches the first popup option, which is the default selection.
     */
    private String wauthValue = "0";//权限
    /**
     * "1" while ck_negative is checked and "0" otherwise, kept in step by the listener set in
     * onCreate; in edit mode it is first overwritten from the "negative" intent extra.
     */
    private String negativeValue = "1";//负库存
    private String token;//token
    private SortListAdapter sortAdapter;
    private PopupWindow sortPopup;
    /**
     * employeeDialog stays null until initEmployeePopup runs, which in edit mode happens only
     * after the warehouse detail arrives, so lv_employee() ignores taps until then.
     */
    private Dialog employeeDialog,directoryDialog;//员工选择弹窗、仓库目录弹窗
    private View employeePopupView,warehouseSetView;//弹窗布局
    private RecyclerView employeeRecyclerView;
    private TextView emptyView;
    private EmployeeListAdapter2 employeeAdapter;
    private WareHoustSetAdapter wareSetAdapter;
    /**
     * Parallel to selectedEmployeeIds: the item click handler and the employee load callback
     * always add or remove a name and an id together; names are only shown in tv_emp, ids are what
     * save() sends.
     */
    private List<String> selectedEmployeeNames = new ArrayList<>();//选中的员工名称列表
    private List<String> selectedEmployeeIds = new ArrayList<>();//选中的员工id列表
    /**
     * The same list object is handed to directoryAdapter, so appending or replacing here and
     * calling notifyDataSetChanged is enough to refresh the screen; only the add-success reset
     * replaces the object.
     */
    private List<WareHouseBean> directoryList = new ArrayList<>();//仓库目录列表
    private boolean isEdit = false;//是否是编辑页面
    /**
     * Set by the loadWareDetail callback and read by the employee load callback in edit mode,
     * which relies on the detail having arrived before the employee request is started.
     */
    private WareDDetailBean wareDetail;
    private DirectoryAdapter directoryAdapter;
    /**
     * wareId is filled only in edit mode; company is the "shoes_cmp" preference, empty if unset.
     */
    private String wareId,company;

    /**
     * Each request keeps its observer so an earlier request of the same kind can be disposed
     * before a new one starts.
     */
    private BaseHttpObserver<List<EmployeeBean>> employeeObserver;
    private BaseHttpObserver<String> saveObserver;
    private BaseHttpObserver<WareDDetailBean> detailObserver;
    /**
     * Opens the access-mode popup under tv_wauth and dims the window to half opacity; the popup's
     * dismiss listener restores full opacity.
     */
    @OnClick(R.id.lv_wauth)
    public void lv_wauth(){
        // The showAsDropDown overload that takes a gravity exists from API 19 (KITKAT), hence the
        // version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            sortPopup.showAsDropDown(tv_wauth, -135, 10, Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f);
        sortPopup.update();
    }
    @OnClick(R.id.lv_employee)
    public void lv_employee(){
        if (employeeDialog == null) return;
        employeeDialog.show();
    }
    /**
     * The add_directory and fast_add buttons both open the same empty directory dialog.
     */
    @OnClick(R.id.add_directory)
    public void add_directory(){
        showAddDirectoryDialog();
    }
    @OnClick(R.id.fast_add)
    public void fast_add(){
        showAddDirectoryDialog();
    }

    public void back(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_warehouse);
        ButterKnife.bind(this);
        // token and company must be read before anything below starts a request, since
        // loadEmployees and loadWareDetail take them as arguments.
        company =  SpUtils.getInstance(AddWarehouseActivity.this).getString("shoes_cmp", "");
        token =  SpUtils.getInstance(AddWarehouseActivity.this).getString("shoes_token", null);
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        // These three set up sortAdapter, directoryAdapter and directoryDialog, which
        // showWareDetail and the click handlers use, so they must run before any data is loaded.
        initDirectoryList();
        initSortPopup();
        initWarehouseDialog();
        // Every later setChecked call, including those in showWareDetail and in the add-success
        // reset, passes through this listener and rewrites negativeValue.
        ck_negative.setOnCheckedChangeListener((buttonView, isChecked) -> {
            negativeValue = isChecked ? "1" : "0";
        });
        if (isEdit){
            tv_toolbar.setText("编辑仓库");
            wareId = getIntent().getStringExtra("id");
            // The negative flag comes from the intent, not from the fetched detail; it is carried
            // through loadWareDetail into showWareDetail to set the checkbox.
            negativeValue = getIntent().getStringExtra("negative");
            loadWareDetail(token, wareId, negativeValue);
        }else {
            tv_toolbar.setText("新增仓库");
            // Add mode builds the employee picker at once; edit mode defers it to showWareDetail
            // so the employee callback can read wareDetail.
            initEmployeePopup();
        }
    }

    /**
     * Posts a new warehouse through addWareD; on success it puts every form field, shared list and
     * popup selection back to its starting state so another warehouse can be entered without
     * leaving the screen.
     */
    private void addWarehouse(String token,String name,String detail,String wauth,String empsjson,String negative,String state,String remark){
        showProgress("");
        // Disposing the previous save observer means a second tap on save replaces the first
        // request's callbacks instead of running both.
        BaseHttpObserver.disposeObserver(saveObserver);
        saveObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String model, int count) {
                ToastUtils.show("新增成功！");
                et_name.setText("");
                et_remark.setText("");
                wauthValue = "0";
                negativeValue = "1";
                // Fresh lists are assigned rather than cleared; the employee click handler reads
                // these fields on each click, so it picks up the new lists.
                selectedEmployeeIds = new ArrayList<>();
                selectedEmployeeNames = new ArrayList<>();
                tv_wauth.setText("通用");
                sortAdapter.setSelection(0);
                sortAdapter.notifyDataSetChanged();
                tv_emp.setText("");
                lv_employee.setVisibility(View.GONE);
                // Going through the checkbox listener, this also sets negativeValue back to "1".
                ck_negative.setChecked(true);
                // A new empty list is given to directoryAdapter, and later dialog confirms append
                // to this new field.
                directoryList = new ArrayList<>();
                directoryAdapter.setData(directoryList);
                directoryAdapter.notifyDataSetChanged();
                // Clears the select flags in the picker's data so the checked rows match the now
                // empty selection lists.
                for (EmployeeBean bean : employeeAdapter.getData()) {
                    bean.setSelect(false);
                }
                employeeAdapter.notifyDataSetChanged();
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
        WareHouseManagerModel.getInstance().addWareD(token,name,detail,wauth,empsjson,negative,state,remark,saveObserver);
    }

    /**
     * Same request pattern as addWarehouse but through editWareD with the warehouse id; on success
     * the screen closes instead of resetting.
     */
    private void editWarehouse(String token,String id,String name,String detail,String wauth,String empsjson,String negative,String state,String remark){
        showProgress("");
        BaseHttpObserver.disposeObserver(saveObserver);
        saveObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String model, int count) {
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
        WareHouseManagerModel.getInstance().editWareD(token,id,name,detail,wauth,empsjson,negative,state,remark,saveObserver);
    }


    /**
     * Binds directoryAdapter to directoryList; tapping a row opens the directory dialog pre-filled
     * with that entry and its index so the confirm can replace it in place.
     */
    private void initDirectoryList() {
        directoryAdapter = new DirectoryAdapter(this);
        directoryAdapter.setData(directoryList);
        rv_directory_list.setLayoutManager(new LinearLayoutManager(this));
        rv_directory_list.setAdapter(directoryAdapter);
        directoryAdapter.setOnItemClickListener(new DirectoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int position = rv_directory_list.getChildAdapterPosition(view);
                // getChildAdapterPosition gives a negative value when the tapped view is not bound
                // to an adapter position, so such taps are ignored.
                if (position < 0) return;
                //修改仓库目录
                showEditDirectoryDialog(directoryAdapter.getData().get(position),position);
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
    }

    /**
     * Fills the form from the fetched detail, starting with the employee picker so its load begins
     * only now that wareDetail is set. Wauth 0 selects the first popup option and hides the
     * employee row; any other value selects the second and shows the row. selectedEmployeeNames
     * and selectedEmployeeIds are not filled here but by the employee load callback.
     */
    private void showWareDetail(WareDDetailBean detail,String negative) {
        initEmployeePopup();//初始化员工弹窗
        et_name.setText(detail.getName());
        wauthValue = detail.getWauth()+"";
        negativeValue = negative;
        tv_wauth.setText(detail.getWauth()==0?"通用":"需要授权");
        if (detail.getWauth()==0){//通用
            lv_employee.setVisibility(View.GONE);
            sortAdapter.setSelection(0);
            sortAdapter.notifyDataSetChanged();
        }else {
            lv_employee.setVisibility(View.VISIBLE);
            sortAdapter.setSelection(1);
            sortAdapter.notifyDataSetChanged();
            List<String> emps = new ArrayList<>();
            for (WareDDetailBean.EmpsBean emp : detail.getEmps()) {
                emps.add(emp.getName());
            }
            // List.toString gives "[Li, Wang]", and removing the brackets leaves "Li, Wang" for
            // display.
            tv_emp.setText(emps.toString().replace("[", "").replace("]", ""));
        }
        if (negative.equals("1")){
            ck_negative.setChecked(true);
        }else {
            ck_negative.setChecked(false);
        }
        et_remark.setText(detail.getRemark());
        // Each directory and its detail rows are copied into WareHouseBean form with numeric ids
        // turned into strings, so save() can send the ids back; entries are appended to
        // directoryList.
        for (WareDDetailBean.DirectoryBean directory : detail.getDirectory()) {
            WareHouseBean bean = new WareHouseBean();
            bean.setId(directory.getId()+"");
            bean.setName(directory.getName());
            List<WareHouseBean.DetailBean> detailBeanList = new ArrayList<>();
            for (WareDDetailBean.DirectoryBean.DetailBean detailBean : directory.getDetail()) {
                WareHouseBean.DetailBean beanX = new WareHouseBean.DetailBean();
                beanX.setId(detailBean.getId()+"");
                beanX.setName(detailBean.getName());
                detailBeanList.add(beanX);
            }
            bean.setDetail(detailBeanList);
            directoryList.add(bean);
        }
        directoryAdapter.setData(directoryList);
        directoryAdapter.notifyDataSetChanged();
    }

    //初始化员工选择弹窗
    private void initEmployeePopup() {
        employeePopupView = View.inflate(this, R.layout.popup_employee, null);
        employeeDialog = new Dialog(this, R.style.EndDialog);
        employeeDialog.setContentView(employeePopupView);
        // The layout params are read after setContentView has attached the view; the width keeps
        // two thirds of the screen, e.g. 1080 − 1080/3 = 720 px, at full height on the right edge.
        ViewGroup.LayoutParams params = employeePopupView.getLayoutParams();
        //设置弹窗宽度和高度
        params.width = getResources().getDisplayMetrics().widthPixels-
                (getResources().getDisplayMetrics().widthPixels/3);
        employeeDialog.getWindow().setLayout(params.width, ViewGroup.LayoutParams.MATCH_PARENT);
        employeeDialog.getWindow().setGravity(Gravity.END);
        employeeDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        employeeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //初始化员工列表
        employeeRecyclerView = employeePopupView.findViewById(R.id.employee_list);
        emptyView = employeePopupView.findViewById(R.id.tv_empty);
        EditText searchView = employeePopupView.findViewById(R.id.et_search);
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher is registered before employeeAdapter is created below, so the null
                // check covers text changes that come first.
                if (s != null && employeeAdapter != null) {
                    employeeAdapter.getFilter().filter(s);
                    employeeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        employeeAdapter = new EmployeeListAdapter2(this);
        employeeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        employeeRecyclerView.setAdapter(employeeAdapter);
        employeeAdapter.setOnItemClickListener(new EmployeeListAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                //员工选择
                int position = employeeRecyclerView.getChildAdapterPosition(view);
                if (position < 0) return;
                // Toggling removes by value from both lists, which drops the first equal entry;
                // the id is compared as its string form, the same form it was added in.
                if (employeeAdapter.getData().get(position).isSelect()) {
                    employeeAdapter.getData().get(position).setSelect(false);
                    selectedEmployeeNames.remove(employeeAdapter.getData().get(position).getName());
                    selectedEmployeeIds.remove(employeeAdapter.getData().get(position).getId()+"");
                }else {
                    employeeAdapter.getData().get(position).setSelect(true);
                    selectedEmployeeNames.add(employeeAdapter.getData().get(position).getName());
                    selectedEmployeeIds.add(employeeAdapter.getData().get(position).getId()+"");
                }
                employeeAdapter.notifyItemChanged(position);
                //显示选中的员工名称
                tv_emp.setText(selectedEmployeeNames.toString().replace("[", "").replace("]", ""));
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });

        // Requests page size "10000" with state "1" and every other filter empty, so one call is
        // meant to bring back the whole list.
        loadEmployees(token,company, "","10000","","","","","","","","1","","");
    }

    /**
     * 仓库权限选择弹窗初始化
     */
    private void initSortPopup() {
        // names and wauths are parallel by index: position 0 gives "0", position 1 gives "1".
        List<String> names = new ArrayList<>();
        names.add("通用");
        names.add("需要授权");
        List<String> wauths = new ArrayList<>();
        wauths.add("0");
        wauths.add("1");
        sortAdapter = new SortListAdapter(this);
        sortAdapter.setData(names);
        View sortView = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        sortView.setBackgroundColor(getResources().getColor(R.color.white));
        sortPopup = new PopupWindow(sortView);
        sortPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPopup.setFocusable(true);
        RecyclerView sortView2 = sortView.findViewById(R.id.sort_list);
        sortView2.setLayoutManager(new LinearLayoutManager(this));
        sortView2.setAdapter(sortAdapter);
        sortAdapter.setOnItemClickListener(new SortListAdapter.SortItemListener() {
            @Override
            public void onItemClick(View view) {
                int position = sortView2.getChildAdapterPosition(view);
                if (position < 0) return;
                // setSelection marks the tapped row; tv_wauth shows its label and wauthValue takes
                // the matching code.
                sortAdapter.setSelection(position);
                sortAdapter.notifyDataSetChanged();
                tv_wauth.setText(sortAdapter.getData().get(position));
                wauthValue = wauths.get(position);
                sortPopup.dismiss();
                // Only the second option shows the employee row; selections made earlier stay in
                // the lists and are still sent by save() even if the row is hidden.
                if (position==1){
                    lv_employee.setVisibility(View.VISIBLE);
                }else {
                    lv_employee.setVisibility(View.GONE);
                }
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.5 dimming applied when the popup was shown.
                setWindowAlpha(1f);
            }
        });
    }

    /**
     * Changes the alpha of the whole activity window through its layout attributes.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }
    //仓库目录设置弹窗
    private void initWarehouseDialog() {
        // Builds the directory editor once; showAddDirectoryDialog and showEditDirectoryDialog
        // reuse it, each resetting the title, rows and confirm action before showing.
        warehouseSetView = View.inflate(this, R.layout.warehouse_set, null);
        directoryDialog = new Dialog(this, R.style.EndDialog);
        directoryDialog.setContentView(warehouseSetView);
        ViewGroup.LayoutParams params = warehouseSetView.getLayoutParams();
        //设置弹窗宽度和高度
        params.width = getResources().getDisplayMetrics().widthPixels-
                (getResources().getDisplayMetrics().widthPixels/3);
        directoryDialog.getWindow().setLayout(params.width, ViewGroup.LayoutParams.MATCH_PARENT);
        directoryDialog.getWindow().setGravity(Gravity.END);
        directoryDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        directoryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置弹窗内容
        wareSetAdapter = new WareHoustSetAdapter(this);
        // Starts with one blank row so the dialog opens with an input ready.
        wareSetAdapter.getData().add(new WareHouseBean.DetailBean());
        // findViewById on the dialog works here because setContentView has already been called.
        RecyclerView recyclerView = directoryDialog.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(wareSetAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        TextView tv_add = directoryDialog.findViewById(R.id.add);
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appends a blank row to whichever list the adapter holds at that moment, which
                // changes with every show call.
                wareSetAdapter.getData().add(new WareHouseBean.DetailBean());
                wareSetAdapter.notifyDataSetChanged();
            }
        });
        TextView tv_close = directoryDialog.findViewById(R.id.close);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                directoryDialog.dismiss();
            }
        });
    }
    /**
     * Clears the title and hands the adapter a new list with one blank row; confirm needs a
     * non-empty title and appends a directory without an id, whose detail is the adapter's current
     * row list, blank rows included.
     */
    public void showAddDirectoryDialog(){
        MyEditText et_directory = directoryDialog.findViewById(R.id.et_title);
        et_directory.setText("");
        List<WareHouseBean.DetailBean> details = new ArrayList<>();
        details.add(new WareHouseBean.DetailBean());
        wareSetAdapter.setData(details);
        wareSetAdapter.notifyDataSetChanged();
        TextView tv_confirm = directoryDialog.findViewById(R.id.confirm);
        // The confirm listener is set again on each show so it acts on the current call's mode and
        // data, replacing the one from the last opening.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(et_directory.getText().toString())) {
                    ToastUtils.show("请输入仓库目录！");
                    return;
                }
                WareHouseBean bean = new WareHouseBean();
                bean.setName(et_directory.getText().toString());
                bean.setDetail(wareSetAdapter.getData());
                directoryList.add(bean);
                directoryAdapter.setData(directoryList);
                directoryAdapter.notifyDataSetChanged();
                directoryDialog.dismiss();
            }
        });
        directoryDialog.show();
    }
    //显示仓库目录设置弹窗
    public void showEditDirectoryDialog(WareHouseBean directory,int position) {
        MyEditText et_directory = directoryDialog.findViewById(R.id.et_title);
        et_directory.setText(directory.getName());
        wareSetAdapter.setData(directory.getDetail());
        wareSetAdapter.notifyDataSetChanged();
        TextView tv_confirm = directoryDialog.findViewById(R.id.confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(et_directory.getText().toString())) {
                    ToastUtils.show("请输入仓库目录！");
                    return;
                }
                WareHouseBean bean = new WareHouseBean();
                bean.setId(directory.getId());
                bean.setName(et_directory.getText().toString());
                bean.setDetail(wareSetAdapter.getData());
                directoryList.set(position, bean);
                // directoryAdapter already holds directoryList, so a notify is enough after the
                // replacement.
                directoryAdapter.notifyDataSetChanged();
                directoryDialog.dismiss();
            }
        });
        directoryDialog.show();
    }

    /**
     * 保存
     */
    @OnClick(R.id.save)
    public void save(){
        if (StringUtils.isEmpty(et_name.getText().toString())){
            ToastUtils.show("请输入仓库名称！");
            return;
        }
        try {
            if (isEdit){
                JSONArray jsonArray = new JSONArray();
                for (WareHouseBean bean: directoryList) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("id", bean.getId());
                    jsonObject.put("name",bean.getName());
                    JSONArray detail = new JSONArray();
                    for (WareHouseBean.DetailBean r : bean.getDetail()) {
                        // Rows that are null or have an empty name, such as the blank starter
                        // rows, are left out of the request.
                        if (r == null || StringUtils.isEmpty(r.getName())) continue;
                        JSONObject ins = new JSONObject();
                        ins.put("id", r.getId());
                        ins.put("name", r.getName());
                        detail.put(ins);
                    }
                    jsonObject.put("detail", detail);
                    jsonArray.put(jsonObject);
                }
                editWarehouse(token, wareId, et_name.getText().toString(), jsonArray.toString(), wauthValue,
                        selectedEmployeeIds.toString().replace("[", "").replace("]", "").replace(" ", ""),
                        negativeValue, "10", et_remark.getText().toString());
            }else {
                JSONArray jsonArray = new JSONArray();
                for (WareHouseBean bean: directoryList) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("name",bean.getName());
                    JSONArray detail = new JSONArray();
                    for (WareHouseBean.DetailBean r : bean.getDetail()) {
                        if (r == null || StringUtils.isEmpty(r.getName())) continue;
                        JSONObject ins = new JSONObject();
                        ins.put("name", r.getName());
                        detail.put(ins);
                    }
                    jsonObject.put("detail", detail);
                    jsonArray.put(jsonObject);
                }
                addWarehouse(token, et_name.getText().toString(), jsonArray.toString(), wauthValue,
                        selectedEmployeeIds.toString().replace("[", "").replace("]", "").replace(" ", ""),
                        negativeValue, "10", et_remark.getText().toString());
            }
        } catch (JSONException e) {
            // A JSON error stops the save with only a console print, so no request is sent.
            System.out.println(e.toString());
        }

    }



    /**
     * 加载员工数据
     */
    private void loadEmployees(String token,String company, String page, String pagesize, String number, String name,
                                String department, String post, String sex, String tel, String address,
                                String state, String hire_time, String remark) {
        showProgress("");
        BaseHttpObserver.disposeObserver(employeeObserver);
        employeeObserver = new BaseHttpObserver<List<EmployeeBean>>() {
            @Override
            public void next(List<EmployeeBean> list, int count) {
                if (count > 0) {
                    //是否是编辑页面
                    if (isEdit && wareDetail.getWauth()==1){
                        for (EmployeeBean bean : list) {
                            for (WareDDetailBean.EmpsBean emp : wareDetail.getEmps()) {
                                if (bean.getNumber().equals(emp.getNumber())) {
                                    bean.setSelect(true);
                                    selectedEmployeeNames.add(emp.getName());
                                    selectedEmployeeIds.add(emp.getId()+"");
                                }
                            }
                        }
                    }
                    employeeAdapter.setData(list);
                    employeeAdapter.notifyDataSetChanged();
                    emptyView.setVisibility(View.GONE);
                    employeeRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    employeeRecyclerView.setVisibility(View.GONE);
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
        EmployeeManagerModel.getInstance().listEmployee(token,company, page, pagesize, number, name, department, post,
                sex, tel, address, state, hire_time, remark, employeeObserver);
    }

    /**
     * 加载仓库详情
     */
    private void loadWareDetail(String token, String id,String negative) {
        showProgress("");
        BaseHttpObserver.disposeObserver(detailObserver);
        detailObserver = new BaseHttpObserver<WareDDetailBean>() {
            @Override
            public void next(WareDDetailBean model, int count) {
                wareDetail = model;
                showWareDetail(model,negative);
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
        WareHouseManagerModel.getInstance().wareDDetail(token,id,detailObserver);
    }

    @Override
    protected void onDestroy() {
        // Disposing the load observers keeps their callbacks from touching views after the
        // activity is gone.
        BaseHttpObserver.disposeObserver(detailObserver);
        BaseHttpObserver.disposeObserver(employeeObserver);
        super.onDestroy();
    }
}
