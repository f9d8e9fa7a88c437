/*
 * Lets a user view or edit the ordered list of production steps for one product, together with the
 * per-role prices of each step. On start it fetches the product's saved steps, the template
 * catalogue and the step catalogue. The two catalogues arrive asynchronously, and each is turned
 * into a bottom-sheet dialog only when its response lands. Steps shown in the main list come from
 * three sources: the product detail, a chosen template (which replaces the whole list) or a single
 * step picked from the catalogue (added or swapped in). Each step's role entries are rebuilt the
 * same way on the way in, and saving serialises the list to JSON and closes the screen on success.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Product;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.A25175Adapter.Product.ProcessListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Product.ProcessModelListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Product.ProcessSelectListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Product.RoleProcessListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.SystemPackingBean;
import com.jalmeria.shoes2.A25175Bean.Meter.ProcessModelBean;
import com.jalmeria.shoes2.A25175Bean.Product.ProductBean2;
import com.jalmeria.shoes2.A25175Common.BaseActivity2;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.MeterManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.ProductManagerModel;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The main list's adapter is the shared state: the product load, the template picker, the step
 * picker and the role drawer all read or replace its data, and save serialises whatever it holds
 * at that moment.
 */
public class ProcessSetActivity extends BaseActivity2  {

    private RecyclerView processSelectRecycler;
    private ProcessSelectListAdapter processSelectAdapter;

    /**
     * One observer per request type; each loader disposes the previous one before creating a new
     * one, so a repeated request cancels the earlier one and only the latest response updates the
     * screen.
     */
    private BaseHttpObserver<List<ProcessModelBean>> modelListObserver;
    private BaseHttpObserver<List<ProcessModelBean.ProcessBean>> processListObserver;
    private BaseHttpObserver<SystemPackingBean> systemPackingObserver;
    private BaseHttpObserver<ProductBean2> productObserver;
    private BaseHttpObserver<String> saveObserver;

    /**
     * Read once in onCreate from shared preferences; token falls back to null and cmp to an empty
     * string when nothing is stored.
     */
    private String token;
    private String cmp;
    private String productId;

    /**
     * Both dialogs stay null until their catalogue responses arrive, which is why the methods that
     * open them check for null first.
     */
    private Dialog modelDialog,processDialog;
    private View modelPopupView,processPopupView;

    @BindView(R.id.lv)
    LinearLayout lv;
    @BindView(R.id.pname)
    TextView tv_pname;
    @BindView(R.id.toolbar)
    TextView tv_toolbar;
    @BindView(R.id.tv_priceRatio)
    TextView tv_priceRatio;
    @BindView(R.id.tv_model)
    TextView tv_model;
    @BindView(R.id.processName)
    TextView tv_processName;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.lv_bottom)
    LinearLayout lv_bottom;
    @BindView(R.id.iv_close)
    ImageView iv_close;

    private ProcessListAdapter processAdapter;
    /**
     * Price ratio from the company settings, stored here and also pushed into the process adapter
     * once loaded.
     */
    private String price1,price2;

    private RecyclerView roleRecycler;
    private RoleProcessListAdapter roleAdapter;

    private Dialog roleDialog;
    private View rolePopupView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_set);
        ButterKnife.bind(this);

        // Stored credentials are read before any request, because every loader below passes the
        // token along.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        cmp = SpUtils.getInstance(this).getString("shoes_cmp", "");

        // Product id passed in by the caller under the extra "id"; it is used both for loading the
        // detail and for saving.
        productId = getIntent().getStringExtra("id");

        // The template list and step catalogue are requested with status "1" and empty filters;
        // each builds its dialog in its own callback, in whatever order the responses return.
        loadModelTemplates(token,"1","","");

        loadProcessList(token,"1","","");

        // The main adapter must exist before the role drawer and the product response touch it;
        // initProcessList also starts the product detail request.
        initProcessList();

        initRolePopup();

        // With neither edit permission the screen becomes read-only: the bottom action bar and the
        // template row are hidden and the title reads "process view" instead of "process
        // settings".
        if(LocalPermissionRepository.getInstance().findByPermission("productProcessSet")==null&&LocalPermissionRepository.getInstance().findByPermission("productProcessProcessSet")==null){
            lv_bottom.setVisibility(View.GONE);
            tv_toolbar.setText("工序查看");
            lv.setVisibility(View.GONE);
        }else {
            lv_bottom.setVisibility(View.VISIBLE);
            tv_toolbar.setText("工序设置");
            lv.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 初始化工序
     */
    private void initProcessList() {
        processAdapter = new ProcessListAdapter(this);
        processAdapter.setActivity(ProcessSetActivity.this);

        // Each permission toggles a separate editing capability inside the adapter, so a user may
        // hold one, both or neither.
        if(LocalPermissionRepository.getInstance().findByPermission("productProcessSet")!=null){
            processAdapter.setProcessSetEnabled(true);
        }else {
            processAdapter.setProcessSetEnabled(false);
        }

        if(LocalPermissionRepository.getInstance().findByPermission("productProcessProcessSet")!=null){
            processAdapter.setProcessProcessSetEnabled(true);
        }else {
            processAdapter.setProcessProcessSetEnabled(false);
        }

        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(processAdapter);

        // Requested after the adapter is attached so the response can fill it directly.
        loadProductDetail(token,productId);
    }

    private void loadProductDetail(final String token, String id) {
        showLoading("");
        // Cancels any earlier detail request so two responses never both rewrite the list.
        BaseHttpObserver.disposeObserver(productObserver);
        productObserver = new BaseHttpObserver<ProductBean2>() {
            @Override
            public void next(ProductBean2 data, int count) {
                tv_pname.setText(data.getName());
                // An empty step list shows the empty-state view and blanks the step chain; no role
                // entries are built in that case.
                if(data.getProcess().size()>0){
                    StringBuilder pn =new StringBuilder();
                    //工序中如果有角色配置信息的话就显示相应的角色，没有就取出默认角色列表展示
                    for (ProcessModelBean.ProcessBean pb:data.getProcess()){
                        // Steps from the product detail carry their catalogue id in prid; copying
                        // it into id gives them the same id field that catalogue and template
                        // steps use, which save sends and the role logic relies on.
                        pb.setId(pb.getPrid());
                        pn.append(pb.getName()+">");

                        List<ProcessModelBean.RolePricesBean> rps = pb.getRolePrices();
                        List<ProcessModelBean.RoleProcessBean> rpb = new ArrayList<>();
                        // Roles and roleNames are read by the same index i, so both lists must be
                        // the same length and in the same order. When saved role prices exist,
                        // each role whose id matches an entry takes that entry's prices and is
                        // checked; roles with no match are added without prices or a check set
                        // here. Example: roles [A,B,C] with prices only for B gives B checked with
                        // its prices, while A and C stay unchecked.
                        if(rps!=null&&rps.size()>0){
                            for (int i = 0; i < pb.getRoleNames().size(); i++) {
                                ProcessModelBean.RoleProcessBean rp = new ProcessModelBean.RoleProcessBean();
                                rp.setId(pb.getRoles().get(i));
                                rp.setName(pb.getRoleNames().get(i));
                                for (int j =0;j<rps.size();j++){
                                    if(rps.get(j).getRoleId().equals(pb.getRoles().get(i))){
                                        rp.setPrice1(rps.get(j).getPrice1());
                                        rp.setPrice2(rps.get(j).getPrice2());
                                        rp.setChecked(true);

                                    }
                                }
                                rpb.add(rp);
                            }
                        }else {
                            // With no saved role prices every role starts unchecked with empty
                            // prices, so save will send none of them.
                            for (int i = 0; i < pb.getRoleNames().size(); i++) {
                                ProcessModelBean.RoleProcessBean rp = new ProcessModelBean.RoleProcessBean();
                                rp.setId(pb.getRoles().get(i));
                                rp.setName(pb.getRoleNames().get(i));
                                rp.setChecked(false);
                                rp.setPrice1("");
                                rp.setPrice2("");
                                rpb.add(rp);
                            }
                        }

                        // Every step that enters the main list gets a role list attached here or
                        // in the two matching loops below; save and the role drawer both read it.
                        pb.setRoleProcessBean(rpb);

                    }
                    // The fetched list becomes the adapter's data, so later adds, swaps and
                    // removals change this list directly.
                    processAdapter.setData(data.getProcess());
                    processAdapter.notifyDataSetChanged();
                    // The chain is built as "name>" per step and the final ">" is dropped; steps
                    // Cut, Sew, Sole give "Cut>Sew>Sole". This is reached only when the list is
                    // non-empty, so length-1 is never negative.
                    tv_processName.setText(pn.subSequence(0,pn.length()-1));
                    tv_processName.setVisibility(View.VISIBLE);
                    rv_list.setVisibility(View.VISIBLE);
                    tv_empty.setVisibility(View.GONE);
                }else{
                    rv_list.setVisibility(View.GONE);
                    tv_empty.setVisibility(View.VISIBLE);
                    tv_processName.setText("");
                    tv_processName.setVisibility(View.GONE);
                }
                // The price ratio is fetched only after the product detail arrives, so the adapter
                // already exists when the ratio is pushed into it.
                loadPriceRatio();
            }

            @Override
            public void complete() {
                dismissLoading();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        // Loading starts showLoading, and complete hides it again; an error only shows a toast.
        ProductManagerModel.getInstance().getProductDetail2(token, id, productObserver);
    }

    /**
     * Fetches the company's two price figures using the stored cmp; it runs after every product
     * detail response.
     */
    private void loadPriceRatio() {
        BaseHttpObserver.disposeObserver(systemPackingObserver);
        systemPackingObserver = new BaseHttpObserver<SystemPackingBean>() {
            @Override
            public void next(SystemPackingBean data, int count) {
                price1 = data.getPrice1();
                price2 = data.getPrice2();
                // Shown as "price1:price2", for example "1:2", and also handed to the adapter for
                // its own use.
                tv_priceRatio.setText(price1 + ":" + price2);
                processAdapter.setPrice1(price1);
                processAdapter.setPrice2(price2);
            }

            @Override
            public void complete() {

            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        // Cancels any ratio request still pending before a new one is started with the same
        // observer field.
        EmployeeManagerModel.getInstance().getCustomerProduct(token, cmp, systemPackingObserver);
    }

    /**
     * Bound from the layout rather than through ButterKnife; it just closes the screen without
     * saving.
     */
    public void back(View view) {
        finish();
    }


    /**
     * 加载工序模板页面
     */
    @OnClick(R.id.tv_model)
    public void tv_model(){
        // Tapping before the template list has loaded does nothing, because the dialog is built
        // only inside that response.
        if (modelDialog == null) {
            return;
        }
        modelDialog.show();
    }
    /**
     * 清除工序模板页面
     */
    @OnClick(R.id.iv_close)
    public void iv_close(){
        // Only the template label is cleared and the clear button hidden; the steps already copied
        // into the list stay as they are.
        tv_model.setText("");
        iv_close.setVisibility(View.GONE);
    }

    /**
     * 加载工序选择页面
     */
    @OnClick(R.id.tv_add)
    public void tv_add(){
        // Position -1 with type 0 means append the chosen step at the end of the list.
        showProcessSelectDialog(-1,0);
    }

    /**
     * 打开工序选择页面
     * @param position  -1：没有点击小加号  >=0：点击了某道工序下的小加号
     * @param type 0：添加  1：修改
     */
    public void showProcessSelectDialog(final int position, final int type) {
        // Does nothing until the step catalogue has loaded and the dialog and its adapter exist.
        if (processSelectAdapter == null || processDialog == null) {
            return;
        }
        // The click listener is replaced on every call so that each tap in the picker uses this
        // call's position and type.
        processSelectAdapter.setOnItemClickListener(new ProcessSelectListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // getChildAdapterPosition returns a negative value for a view that is no longer
                // bound, so such taps are ignored.
                int pos = processSelectRecycler.getChildAdapterPosition(view);
                if (pos<0){
                    return;
                }
                final ProcessModelBean.ProcessBean pb = processSelectAdapter.getData().get(pos);
                List<ProcessModelBean.RolePricesBean> rps = pb.getRolePrices();

                List<ProcessModelBean.RoleProcessBean> rpb = new ArrayList<>();

                // Same role-building rule as for the product detail: a role is checked and priced
                // only when a saved role price with its id exists, otherwise every role starts
                // unchecked with empty prices.
                if(rps!=null&&rps.size()>0){
                    for (int i = 0; i < pb.getRoleNames().size(); i++) {
                        ProcessModelBean.RoleProcessBean rp = new ProcessModelBean.RoleProcessBean();
                        rp.setId(pb.getRoles().get(i));
                        rp.setName(pb.getRoleNames().get(i));
                        for (int j =0;j<rps.size();j++){
                            if(rps.get(j).getRoleId().equals(pb.getRoles().get(i))){
                                rp.setPrice1(rps.get(j).getPrice1());
                                rp.setPrice2(rps.get(j).getPrice2());
                                rp.setChecked(true);

                            }
                        }
                        rpb.add(rp);
                    }
                }else {
                    for (int i = 0; i < pb.getRoleNames().size(); i++) {
                        ProcessModelBean.RoleProcessBean rp = new ProcessModelBean.RoleProcessBean();
                        rp.setId(pb.getRoles().get(i));
                        rp.setName(pb.getRoleNames().get(i));
                        rp.setPrice1("");
                        rp.setPrice2("");
                        rp.setChecked(false);
                        rpb.add(rp);
                    }
                }

                pb.setRoleProcessBean(rpb);

                //当前列表中是否有点击的那道工序
                boolean s = true;
                // Duplicates are detected by name, not id. In modify mode the row being replaced
                // is included in the check, so re-choosing the step that row already holds is also
                // refused.
                for (ProcessModelBean.ProcessBean processBean : processAdapter.getData()){
                    if (processBean.getName().equals(pb.getName())){
                        s = false;
                        break;
                    }
                }
                // Only a step not already in the list is applied; the dialog closes only on
                // success, and a duplicate shows a toast and leaves the picker open.
                if (s){//当前列表中没有点击的那道工序
                    if (type == 0) {//添加
                        if (position == -1) {//点击的是最下面的加号
                            processAdapter.getData().add(pb);
                        } else {//点击的是指定的加号
                            // Inserts after the row whose plus was tapped; with position 2 the new
                            // step lands at index 3 and later rows move down.
                            processAdapter.getData().add(position + 1, pb);
                        }
                    } else {//修改
                        // Modify overwrites the existing row's fields in place instead of
                        // replacing the object; jump is not copied, so the row keeps its previous
                        // jump value.
                        ProcessModelBean.ProcessBean pb2 = processAdapter.getData().get(position);
                        pb2.setId(pb.getId());
                        pb2.setName(pb.getName());
                        pb2.setPrice1(pb.getPrice1());
                        pb2.setPrice2(pb.getPrice2());
                        pb2.setRoleNames(pb.getRoleNames());
                        pb2.setRoles(pb.getRoles());
                        pb2.setRoleProcessBean(pb.getRoleProcessBean());

                    }
                    // Re-sets the adapter with its own list and then refreshes it, so the added or
                    // swapped row appears.
                    processAdapter.setData(processAdapter.getData());
                    processAdapter.notifyDataSetChanged();
                    StringBuilder builder = new StringBuilder();
                    for (ProcessModelBean.ProcessBean bean : processAdapter.getData()) {
                        builder.append(bean.getName() + ">");
                    }
                    // The list holds at least one step here, after an add or an in-place swap, so
                    // trimming the last ">" is always valid.
                    tv_processName.setText(builder.subSequence(0, builder.length() - 1));
                    tv_processName.setVisibility(View.VISIBLE);
                    rv_list.setVisibility(View.VISIBLE);
                    tv_empty.setVisibility(View.GONE);
                    processDialog.dismiss();
                }else {
                    // Shown when a step with the same name is already in the list.
                    ToastUtils.showToast("添加失败！已经添加过这道工序了！");
                }
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
        processDialog.show();
    }

    /**
     * 打开角色页面
     */
    public void showRoleDialog(ProcessModelBean.ProcessBean pb, int position){
        // The row index is handed to the drawer's adapter together with that step's role list, so
        // edits in the drawer apply to that step's role entries.
        roleAdapter.setPosition(position);
        roleAdapter.setData(pb.getRoleProcessBean());
        roleAdapter.notifyDataSetChanged();
        roleDialog.show();
    }

    /**
     * 显示工序名称
     */
    public void refreshProcessName(){
        // Recomputes the chain and the empty-state view from the adapter's current list; the size
        // check keeps the trailing ">" trim from running on an empty builder.
        if(processAdapter.getData().size()>0){
            StringBuilder builder = new StringBuilder();
            for (ProcessModelBean.ProcessBean bean : processAdapter.getData()) {
                builder.append(bean.getName() + ">");
            }
            tv_processName.setText(builder.subSequence(0, builder.length() - 1));
            tv_processName.setVisibility(View.VISIBLE);
            rv_list.setVisibility(View.VISIBLE);
            tv_empty.setVisibility(View.GONE);
        }else{
            tv_processName.setText("");
            tv_processName.setVisibility(View.GONE);
            rv_list.setVisibility(View.GONE);
            tv_empty.setVisibility(View.VISIBLE);
        }

    }
    /**
     * 保存工序
     */
    @OnClick(R.id.tv_save)
    public void tv_save(){
        // Save is refused with a toast when the list is empty, since at least one step is
        // required.
        if(processAdapter.getData().size()>0){
            JSONArray array = null;
            try {
                array =new JSONArray();
                for (ProcessModelBean.ProcessBean bean : processAdapter.getData()) {
                    // 添加数据
                    JSONObject obj = new JSONObject();
                    // Each step becomes {id, price1, price2, jump}, plus a rolePrices array when
                    // the step has role entries.
                    obj.put("id",bean.getId());
                    obj.put("price1",bean.getPrice1());
                    obj.put("price2",bean.getPrice2());
                    obj.put("jump",bean.getJump());

                    JSONArray array2 = new JSONArray();
                    // k counts only checked roles, so sort values are gapless. Roles A checked, B
                    // unchecked, C checked give A sort 0 and C sort 1, and B is omitted.
                    int k=0;
                    for (ProcessModelBean.RoleProcessBean roleProcessBean : bean.getRoleProcessBean()) {
                        if(roleProcessBean.isChecked()){
                            JSONObject obj2 = new JSONObject();
                            obj2.put("roleId",roleProcessBean.getId());
                            obj2.put("sort",k);
                            obj2.put("price1",roleProcessBean.getPrice1());
                            obj2.put("price2",roleProcessBean.getPrice2());
                            array2.put(obj2);
                            k++;
                        }
                    }

                    // rolePrices is sent whenever the step has any role entries, even if none are
                    // checked, in which case it is an empty array. A step with no roles gets no
                    // rolePrices key.
                    if(bean.getRoleProcessBean().size()>0){
                        obj.put("rolePrices",array2);
                    }

                    array.put(obj);
                }
                // The whole step array is sent as one JSON string; a JSONException while building
                // it is printed and no request is made.
                saveProductProcess(token,productId,array.toString());
            } catch (JSONException e) {
                System.out.println(e.toString());
            }
        }else{
            ToastUtils.showToast("工序至少一条！");
        }
    }
    /**
     * 保存产品工序
     */
    private void saveProductProcess(String token, String productId, String process) {
        // The loading indicator is shown here and removed in complete, whether the request ended
        // in success or error.
        showLoading("");
        BaseHttpObserver.disposeObserver(saveObserver);
        saveObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String data, int count) {
                // A successful save closes the screen, so the next visit loads the saved state
                // from the server.
                ToastUtils.showToast("保存成功！");
                finish();
            }

            @Override
            public void complete() {
                dismissLoading();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        MeterManagerModel.getInstance().setProductProcess(token, productId, process, saveObserver);
    }

    /**
     * 加载工序模板数据
     */
    private void loadModelTemplates(final String token, String status, String name,String processId) {
        // Cancels any template request still pending before the observer field is reassigned.
        BaseHttpObserver.disposeObserver(modelListObserver);
        modelListObserver = new BaseHttpObserver<List<ProcessModelBean>>() {
            @Override
            public void next(List<ProcessModelBean> data, int count) {
                // The template dialog is created from the response and is null until it arrives.
                showModelPopup(data);
            }

            @Override
            public void complete() {
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        MeterManagerModel.getInstance().listTemplate(token, status, name,processId, modelListObserver);
    }

    /**
     * 填充模板列表
     * @param data 数据源
     */
    private void showModelPopup(List<ProcessModelBean> data) {
        // A fresh view and dialog are built each time a response arrives, replacing any earlier
        // template dialog.
        modelPopupView = View.inflate(this, R.layout.popup_process_model, null);

        modelDialog = new Dialog(this, R.style.BottomDialog);
        modelDialog.setContentView(modelPopupView);
        // Full screen width and half the screen height, anchored to the bottom; on a 1080x2340
        // screen that is 1080x1170 px.
        ViewGroup.LayoutParams layoutParams = modelPopupView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels / 2;
        modelPopupView.setLayoutParams(layoutParams);
        modelDialog.getWindow().setGravity(Gravity.BOTTOM);
        modelDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        modelDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final RecyclerView recyclerView = modelPopupView.findViewById(R.id.list);
        final ProcessModelListAdapter adapter = new ProcessModelListAdapter(this);
        adapter.setData(data);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        EditText et_search = modelPopupView.findViewById(R.id.et_search);
        // Each keystroke passes the current text to the adapter's filter and then refreshes the
        // list.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && adapter != null) {
                    adapter.getFilter().filter(s);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Choosing a template replaces the whole step list with that template's steps and shows
        // its name with a clear button.
        adapter.setOnItemClickListener(new ProcessModelListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v) {
                int pos = recyclerView.getChildAdapterPosition(v);
                if (pos<0){
                    return;
                }

                // The position is looked up in the adapter's data at tap time, so it refers to the
                // row the user tapped.
                tv_model.setText(adapter.getData().get(pos).getName());
                iv_close.setVisibility(View.VISIBLE);

                StringBuilder pn =new StringBuilder();

                // Each template step gets a role list built with the same matching rule used for
                // the product detail and the step picker.
                for (ProcessModelBean.ProcessBean pb:adapter.getData().get(pos).getProcess()){
                    pn.append(pb.getName()+">");
                    List<ProcessModelBean.RolePricesBean> rps = pb.getRolePrices();
                    List<ProcessModelBean.RoleProcessBean> rpb = new ArrayList<>();

                    if(rps!=null&&rps.size()>0){
                        for (int i = 0; i < pb.getRoleNames().size(); i++) {
                            ProcessModelBean.RoleProcessBean rp = new ProcessModelBean.RoleProcessBean();
                            rp.setId(pb.getRoles().get(i));
                            rp.setName(pb.getRoleNames().get(i));
                            for (int j =0;j<rps.size();j++){
                                if(rps.get(j).getRoleId().equals(pb.getRoles().get(i))){
                                    rp.setPrice1(rps.get(j).getPrice1());
                                    rp.setPrice2(rps.get(j).getPrice2());
                                    rp.setChecked(true);

                                }
                            }
                            rpb.add(rp);
                        }
                    }else {
                        for (int i = 0; i < pb.getRoleNames().size(); i++) {
                            ProcessModelBean.RoleProcessBean rp = new ProcessModelBean.RoleProcessBean();
                            rp.setId(pb.getRoles().get(i));
                            rp.setName(pb.getRoleNames().get(i));
                            rp.setPrice1("");
                            rp.setPrice2("");
                            rp.setChecked(false);
                            rpb.add(rp);
                        }
                    }

                    pb.setRoleProcessBean(rpb);
                }
                // The template's own step list becomes the adapter's data, replacing everything
                // that was listed before.
                processAdapter.setData(adapter.getData().get(pos).getProcess());
                processAdapter.notifyDataSetChanged();

                // A template with no steps yields an empty chain instead of trimming an empty
                // builder, but the list view is still shown.
                tv_processName.setText(pn.length()>0?pn.subSequence(0,pn.length()-1):"");
                tv_processName.setVisibility(View.VISIBLE);
                rv_list.setVisibility(View.VISIBLE);
                tv_empty.setVisibility(View.GONE);

                modelDialog.dismiss();
            }

            @Override
            public void onItemLongClick(View v) {

            }
        });
    }

    /**
     * 加载工序列表数据
     */
    private void loadProcessList(final String token, String status, String pid,String name) {
        // Cancels any step catalogue request still pending before a new one is started.
        BaseHttpObserver.disposeObserver(processListObserver);
        processListObserver = new BaseHttpObserver<List<ProcessModelBean.ProcessBean>>() {
            @Override
            public void next(List<ProcessModelBean.ProcessBean> data, int count) {
                showProcessPopup(data);
            }

            @Override
            public void complete() {
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        // Status, pid and name are passed through unchanged as filters; onCreate uses status "1"
        // with empty pid and name.
        MeterManagerModel.getInstance().listProcess2(token, status, pid, name,processListObserver);
    }

    /**
     * 填充工序列表
     * @param data 数据源
     */
    private void showProcessPopup(List<ProcessModelBean.ProcessBean> data) {
        // Reuses the template popup layout for the step picker; only its adapter and click
        // handling differ.
        processPopupView = View.inflate(this, R.layout.popup_process_model, null);

        processDialog = new Dialog(this, R.style.BottomDialog);
        processDialog.setContentView(processPopupView);
        ViewGroup.LayoutParams layoutParams = processPopupView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels / 2;
        processPopupView.setLayoutParams(layoutParams);
        processDialog.getWindow().setGravity(Gravity.BOTTOM);
        processDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        processDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The recycler and adapter are kept in fields because showProcessSelectDialog needs both
        // to map a tapped view to its step.
        processSelectRecycler = processPopupView.findViewById(R.id.list);
        processSelectAdapter = new ProcessSelectListAdapter(this);
        processSelectAdapter.setData(data);
        processSelectRecycler.setLayoutManager(new LinearLayoutManager(this));
        processSelectRecycler.setAdapter(processSelectAdapter);


        EditText et_search = processPopupView.findViewById(R.id.et_search);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && processSelectAdapter != null) {
                    processSelectAdapter.getFilter().filter(s);
                    processSelectAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Built once in onCreate, unlike the two catalogue dialogs, so showRoleDialog can use it
     * without a null check.
     */
    private void initRolePopup() {
        rolePopupView = View.inflate(this, R.layout.select_role_process, null);

        roleDialog = new Dialog(this, R.style.EndDialog);
        roleDialog.setContentView(rolePopupView);
        ViewGroup.LayoutParams layoutParams = rolePopupView.getLayoutParams();
        // A side drawer two thirds of the screen width and full height, sliding in from the end
        // edge; a 1080 px wide screen gives 720 px.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels;
        rolePopupView.setLayoutParams(layoutParams);

        roleDialog.getWindow().setGravity(Gravity.END);
        roleDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        roleDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        roleRecycler = rolePopupView.findViewById(R.id.rv_roleList);
        roleAdapter = new RoleProcessListAdapter(this);
        roleAdapter.setActivity(this);

        roleRecycler.setLayoutManager(new LinearLayoutManager(this));
        roleRecycler.setAdapter(roleAdapter);
    }


}
