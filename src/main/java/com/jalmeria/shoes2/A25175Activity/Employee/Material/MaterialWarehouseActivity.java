/*
 * Shows a paged, searchable list of material warehouses and lets the user add, edit and delete
 * entries through dialogs that are built once and reused. Every list load goes through loadPage,
 * which reads the search box only for page 1, then through loadWarehouses. That method's observer
 * appends each response to dataList and hands the list to the adapter, so any caller wanting a
 * fresh list first replaces dataList with an empty one. Add, edit and delete all end with that
 * same reset and a reload of page 1. The total and pageIndex fields, set by the list request, let
 * the load-more handler decide whether another page exists.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.shuntong.a25175utils.MyEditText;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Adapter.Material.MWareHouseAdapter;
import com.jalmeria.shoes2.A25175Adapter.Office.SortListAdapter;
import com.jalmeria.shoes2.A25175Bean.Material.MaterialWareListBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.MaterialManagerModel;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the adapter's Callback; showToast is the override here, and it opens the delete
 * confirmation for the row id it receives.
 */
public class MaterialWarehouseActivity extends BaseActivity implements MWareHouseAdapter.Callback {

    private String companyCode;
    private String token;

    @BindView(R.id.add)
    TextView tv_add;
    @BindView(R.id.search_type)
    TextView tv_search_type;
    @BindView(R.id.et_search)
    MyEditText et_search;
    /**
     * After readSearchInput, at most one of these two holds text and the other is sent as an empty
     * string.
     */
    private String searchName = "";//名称
    private String searchRemark = "";//备注

    @BindView(R.id.list)
    RecyclerView rv_list;
    /**
     * Collects rows across pages; callers swap in a new empty list before loading page 1, and the
     * list observer appends to whichever list is current.
     */
    private List<MaterialWareListBean.DataBean> dataList = new ArrayList<>();//数据集合
    private MWareHouseAdapter warehouseAdapter;

    @BindView(R.id.tv_empty)
    TextView tv_empty;

    /**
     * Row count from the last response; onLoadMore divides it by the page size of 10 to get the
     * page count.
     */
    private int total;

    /**
     * Each observer field holds the request in flight; starting a new request disposes the
     * previous one, so at most one list load and one add/edit/delete are live at once.
     */
    private BaseHttpObserver<MaterialWareListBean> listObserver;
    private BaseHttpObserver<String> opObserver;

    private SortListAdapter sortAdapter;
    private PopupWindow sortPopup;// 排序布局声明

    /**
     * Set from the popup, where position 0 maps to 1 and position 1 maps to 2.
     */
    private int searchType = 1;//查询方式(1：名称，2：备注)

    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;

    /**
     * Built once in onCreate; their child views are looked up again on each show so that text and
     * listeners can be rebound.
     */
    private Dialog deleteDialog;
    private View deleteView;

    private Dialog formDialog;
    private View formView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_warehouse);
        ButterKnife.bind(this);
        // The token must be read before setupList, because setupList sends the first list request
        // with it.
        companyCode = SpUtils.getInstance(this).getString("shoes_cmp", "");
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        setupRefresh();
        setupList();
        setupSortPopup();
        setupDeleteDialog();
        setupFormDialog();

        // Any editor action on the search box restarts from page 1 with the current text;
        // returning false leaves the framework's default handling of the action in place.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                dataList=new ArrayList<>();
                loadPage(1);
                return false;
            }
        });

        //是否显示添加按钮
        if (LocalPermissionRepository.getInstance().findByPermission("materialWareAdd")!=null){
            // The add button is visible only when the local permission store has an entry for
            // materialWareAdd.
            tv_add.setVisibility(View.VISIBLE);
        }else {
            tv_add.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.search_type})
    public void search_type() {
        // The showAsDropDown overload that takes a gravity exists only from API 19, so the popup
        // is not shown this way on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            sortPopup.showAsDropDown(tv_search_type, -135, 10, Gravity.BOTTOM);
        }
        // Dims the activity window while the popup is open; the popup's dismiss listener restores
        // full opacity.
        setWindowAlpha(0.5f);
        sortPopup.update();
    }


    /**
     * New warehouses are always sent with status "1"; on success, page 1 is reloaded so the new
     * row appears in the order the server returns.
     */
    private void addWarehouse(String token, String title, String remark) {
        showProgress("");
        BaseHttpObserver.disposeObserver(opObserver);
        opObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String bean, int count) {
                ToastUtils.show("添加成功！");
                dataList=new ArrayList<>();
                loadPage(1);
            }

            @Override
            public void complete() {
                formDialog.dismiss();
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        MaterialManagerModel.getInstance().addWare(token, title, remark,"1", opObserver);
    }

    /**
     * Passes its arguments to editWare in the same order; on success it reloads page 1, and
     * complete closes the form and the progress indicator.
     */
    private void editWarehouse(String token, String imgUrl, String title, String remark, String status) {
        showProgress("");
        BaseHttpObserver.disposeObserver(opObserver);
        opObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String bean, int count) {
                ToastUtils.show("编辑成功！");
                dataList=new ArrayList<>();
                loadPage(1);
            }

            @Override
            public void complete() {
                formDialog.dismiss();
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        MaterialManagerModel.getInstance().editWare(token, imgUrl, title, remark,status, opObserver);
    }

    /**
     * On success, page 1 is reloaded so the removed row disappears; complete closes the
     * confirmation dialog.
     */
    private void deleteWarehouse(String token, String id) {
        showProgress("");
        BaseHttpObserver.disposeObserver(opObserver);
        opObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String bean, int count) {
                ToastUtils.show("删除成功！");
                dataList=new ArrayList<>();
                loadPage(1);
            }

            @Override
            public void complete() {
                deleteDialog.dismiss();
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        MaterialManagerModel.getInstance().deleteWare(token, id, opObserver);
    }

    /**
     * Puts the box text into the field that matches searchType and clears the other. For example,
     * with type 2 and text "north", searchName becomes "" and searchRemark becomes "north".
     */
    private void readSearchInput() {
        if (searchType == 1) {
            searchName = et_search.getText().toString();
            searchRemark="";
        } else if(searchType==2){
            searchName = "";
            searchRemark = et_search.getText().toString();
        }
    }

    /**
     * The filter is read only for page 1, so later pages reuse the values captured then; edits
     * made to the box without submitting do not mix into one result set.
     */
    private void loadPage(int pageIndex) {
        if (pageIndex == 1) {
            readSearchInput();
        }
        // The page size is fixed at "10", which must match the divisor used in onLoadMore.
        loadWarehouses(token,pageIndex,"10",searchName,searchRemark);
    }

    /**
     * The last requested page number, counted from 1.
     */
    private int pageIndex;

    private void loadWarehouses(String token, int pageIndex,String pageSize, String searchName,String searchRemark) {
        showProgress("");
        // Stored before the request is sent, so load-more counts from the last requested page; a
        // failed request steps it back.
        this.pageIndex=pageIndex;
        BaseHttpObserver.disposeObserver(listObserver);
        listObserver = new BaseHttpObserver<MaterialWareListBean>() {
            @Override
            public void next(MaterialWareListBean bean, int count) {
                // On a zero total the adapter is not updated; the list is hidden and the empty
                // view is shown instead.
                if (bean.getTotal()>0){
                    // Rows are appended rather than replaced, which is how load-more grows the
                    // list; page-1 callers depend on having reset dataList.
                    for (MaterialWareListBean.DataBean data:bean.getData()) {
                        MaterialWarehouseActivity.this.dataList.add(data);
                    }
                    warehouseAdapter.setData(dataList);
                    warehouseAdapter.notifyDataSetChanged();
                    // total changes with every response; a zero result sets it to 0.
                    total=bean.getTotal();
                    rv_list.setVisibility(View.VISIBLE);
                    tv_empty.setVisibility(View.GONE);
                }else {
                    total=0;
                    rv_list.setVisibility(View.GONE);
                    tv_empty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                // Uses the captured parameter, not the field, to step back one page so the next
                // load-more retries the failed page. If page 3 fails, pageIndex is left at 2.
                MaterialWarehouseActivity.this.pageIndex = pageIndex - 1;
                ToastUtils.show(e.toString());
            }
        };
        // The page number is sent as a string.
        MaterialManagerModel.getInstance().listWare(token, pageIndex+"", pageSize, searchName,searchRemark, listObserver);
    }

    private void setupList() {
        warehouseAdapter = new MWareHouseAdapter(this);
        warehouseAdapter.setItemClickListener(this);
        // Row edit and delete controls follow the materialWareEdit and materialWareDelete
        // permissions; the flags are set before the adapter is attached.
        if (LocalPermissionRepository.getInstance().findByPermission("materialWareEdit")!=null){
            warehouseAdapter.setEditable(true);
        }else {
            warehouseAdapter.setEditable(false);
        }
        if (LocalPermissionRepository.getInstance().findByPermission("materialWareDelete")!=null){
            warehouseAdapter.setDeletable(true);
        }else {
            warehouseAdapter.setDeletable(false);
        }
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        rv_list.setLayoutManager(linearLayout);
        rv_list.setAdapter(warehouseAdapter);
        dataList = new ArrayList<>();
        // Sends the first request when the screen opens.
        loadPage(1);
    }

    private void setupSortPopup() {
        List<String> searchTypeList = new ArrayList<>();
        searchTypeList.add("名称");
        searchTypeList.add("备注");

        sortAdapter = new SortListAdapter(this);
        sortAdapter.setData(searchTypeList);

        View sortView = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        sortView.setBackgroundColor(getResources().getColor(R.color.white));
        sortPopup = new PopupWindow(sortView);
        sortPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPopup.setFocusable(true);

        final RecyclerView sortList = sortView.findViewById(R.id.sort_list);
        sortList.setLayoutManager(new LinearLayoutManager(this));
        sortList.setAdapter(sortAdapter);
        sortAdapter.setOnSortItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // A view that is no longer bound yields a negative position, and the click is
                // ignored.
                int position = sortList.getChildAdapterPosition(view);
                if (position < 0) {
                    return;
                }
                sortAdapter.setSelectedPosition(position);
                sortAdapter.notifyDataSetChanged();
                tv_search_type.setText(sortAdapter.getItems().get(position));

                // Positions follow the order of searchTypeList. Changing the type only updates the
                // hint and searchType; results change on the next search or refresh.
                if (position == 0) {
                    et_search.setHint("输入仓库名称");
                    searchType=1;
                }else if(position == 1){
                    et_search.setHint("输入备注");
                    searchType=2;
                }
                sortPopup.dismiss();
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    @OnClick({R.id.add})
    public void add() {
        showAddDialog();
    }

    /**
     * Reuses the shared form view by clearing its fields and replacing the submit listener each
     * time, so submit always adds with the latest input.
     */
    public void showAddDialog() {
        TextView close = formView.findViewById(R.id.close);
        close.setText("新增采购仓库");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                formDialog.dismiss();
            }
        });
        EditText et_title = formView.findViewById(R.id.et_title);
        et_title.setText("");
        EditText et_remark = formView.findViewById(R.id.et_remark);
        et_remark.setText("");
        TextView tv_submit = formView.findViewById(R.id.confirm);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addWarehouse(token,et_title.getText().toString(),et_remark.getText().toString());
            }
        });
        formDialog.show();
    }

    /**
     * Fills the fields with the row's values and binds submit to editWarehouse with this row's id
     * and the unchanged status.
     */
    public void showEditDialog(String id,String title, String remark,String status) {
        TextView close = formView.findViewById(R.id.close);
        close.setText("编辑采购仓库");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                formDialog.dismiss();
            }
        });
        EditText et_title = formView.findViewById(R.id.et_title);
        et_title.setText(title);
        EditText et_remark = formView.findViewById(R.id.et_remark);
        et_remark.setText(remark);
        TextView tv_submit = formView.findViewById(R.id.confirm);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editWarehouse(token,id,et_title.getText().toString(),et_remark.getText().toString(),status);
            }
        });
        formDialog.show();
    }

    /**
     * The dialog width is the screen width minus a fixed pixel margin; getLayoutParams is set
     * because setContentView has already attached formView.
     */
    private void setupFormDialog() {
        formView = View.inflate(this, R.layout.confirm_ware,null);
        formDialog = new Dialog(this, R.style.BottomDialog);
        formDialog.setContentView(formView);
        ViewGroup.LayoutParams params = formView.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels - 196;
        formView.setLayoutParams(params);
        formDialog.getWindow().setGravity(Gravity.CENTER);//可以设置显示的位置
        formDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        formDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Cancel only dismisses the dialog; the confirm listener is attached later, per row, in
     * showToast.
     */
    private void setupDeleteDialog() {
        deleteView = View.inflate(this, R.layout.confirm_back,null);
        deleteDialog = new Dialog(this, R.style.BottomDialog);
        deleteDialog.setContentView(deleteView);
        ViewGroup.LayoutParams params = deleteView.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels - 196;
        deleteView.setLayoutParams(params);
        deleteDialog.getWindow().setGravity(Gravity.CENTER);//可以设置显示的位置
        deleteDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tv_content = deleteView.findViewById(R.id.content);
        tv_content.setText("是否删除？\n\n注意：删除后不可恢复。");
        TextView back = deleteView.findViewById(R.id.cancle);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
    }

    @Override
    public void showToast(String id) {
        // The confirm listener is rebound on every call, so confirming deletes the row chosen most
        // recently.
        TextView tv_confirm = deleteView.findViewById(R.id.confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteWarehouse(token,id);
            }
        });
        deleteDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Disposing both observers stops their callbacks from touching views after the activity is
        // gone.
        BaseHttpObserver.disposeObserver(listObserver);
        BaseHttpObserver.disposeObserver(opObserver);
        super.onDestroy();
    }

    public void back(View view) {
        finish();
    }

    /**
     * Changes the alpha of the whole activity window: 0.5 while the popup is open and 1 after it
     * closes.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    public void setupRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        //设置下拉刷新监听
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                dataList = new ArrayList<>();
                loadPage(1);
                refreshlayout.finishRefresh();
            }
        });

        //设置上拉加载监听
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                //总页数
                int pageUtil =total / 10;
                if (total % 10 > 0) {
                    pageUtil += 1;
                }
                // With a total of 25: 25/10 gives 2, and the remainder of 5 adds one, for 3 pages.
                // From pageIndex 2, page 3 is loaded; from pageIndex 3, 4 is greater than 3, so
                // the "no more" toast is shown.
                if ((pageIndex + 1) > pageUtil) {
                    ToastUtils.show("暂无更多！");
                } else {
                    loadPage(pageIndex + 1);
                }
                refreshlayout.finishLoadMore();
            }
        });
    }
}
