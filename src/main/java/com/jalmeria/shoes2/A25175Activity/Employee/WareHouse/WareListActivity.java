/*
 * Shows a paged, searchable list of warehouses. Pages of ten come from WareHouseManagerModel and
 * are appended to wareHouseList. A fresh search, resume, pull-to-refresh or successful delete
 * first replaces that list with an empty one, then asks for page 1. Load-more asks for the page
 * after currentPage until the page count derived from totalCount is reached. The adapter calls
 * back into updateNegative, showDeleteConfirm and showDirectory; the first two share one request
 * observer, and a delete goes through a single reusable confirmation dialog before the list
 * reloads.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.WareHouse;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Adapter.Warehouse.DirectoryAdapter2;
import com.jalmeria.shoes2.A25175Adapter.Warehouse.WareHouseAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.WareDBean;
import com.jalmeria.shoes2.A25175Bean.Employee.WareHouseBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.WareHouseManagerModel;
import com.jalmeria.shoes2.R;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

public class WareListActivity extends BaseActivity {
    @BindView(R.id.list)
    RecyclerView rv_list;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.et_search)
    EditText et_search;
    private WareHouseAdapter wareHouseAdapter;
    private String token;
    private String company;
    private TextView   wnameView;
    private DirectoryAdapter2 directoryAdapter;
    /**
     * Accumulates every page loaded since the last reset; the adapter is handed this same list
     * after each page.
     */
    private List<WareHouseBean> wareHouseList=new ArrayList<>();;
    /**
     * Total row count reported by the server, used with the page size of 10 to find the last page.
     */
    private int totalCount;
    private int currentPage;
    private Dialog confirmDialog;
    private View confirmBackView;
    private Dialog  directoryDialog;
    private View popupView;

    /**
     * Shared by negative updates and deletes, so starting either one disposes the other's pending
     * observer.
     */
    private BaseHttpObserver<String> requestObserver;
    private BaseHttpObserver<WareDBean> listObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ware_list);
        ButterKnife.bind(this);
        // The token defaults to null when none is stored and is passed unchanged into every
        // request.
        company= SpUtils.getInstance(this).getString("shoes_cmp","");
        token= SpUtils.getInstance(this).getString("shoes_token",null);


        // These run after ButterKnife.bind because they use the bound views; the dialogs are built
        // once here, and showDeleteConfirm and showDirectory only refill them.
        setupRefreshLayout();
        setupAdapter();
        setupConfirmDialog();
        setupDirectoryDialog();

        // Any editor action, not just a search key, clears the list and reloads page 1 with the
        // current text; returning false leaves the event to default handling as well.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                wareHouseList=new ArrayList<WareHouseBean>();
                loadPage(1);
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means a warehouse added in AddWarehouseActivity shows up when
        // the user returns; the list is emptied first because results are appended.
        wareHouseList=new ArrayList<WareHouseBean>();
        loadPage(1);
    }
    private void loadPage(int page) {
        // The search box text is sent as the type filter, and the limit of 10 must match the
        // divisor used in onLoadMore.
        loadWareList(token, page, "10", et_search.getText().toString());
    }

    private void loadWareList(String token, int page, String limit, String type) {
        showProgress("");
        // Disposing the earlier list observer before creating a new one leaves only the latest
        // request feeding the list.
        BaseHttpObserver.disposeObserver(listObserver);
        listObserver=new BaseHttpObserver<WareDBean>() {
            @Override
            public void next(WareDBean wareDBean, int count) {
                // currentPage is set when the page has loaded, so a failed load-more asks for it again.
                currentPage = page;
                // A total of zero swaps the list for the empty-state text; otherwise the page is
                // appended and the whole adapter is refreshed.
                if (wareDBean.getTotal()>0){
                    totalCount=wareDBean.getTotal();
                    for (WareHouseBean bean:wareDBean.getData()){
                        wareHouseList.add(bean);
                    }
                    wareHouseAdapter.setData(wareHouseList);
                    wareHouseAdapter.notifyDataSetChanged();
                    tv_empty.setVisibility(View.GONE);
                    rv_list.setVisibility(View.VISIBLE);
                }else{
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_list.setVisibility(View.GONE);
                }
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                // An error only shows a toast; the list and currentPage keep their earlier values.
                ToastUtils.showToast(e.toString());
            }

        };
        WareHouseManagerModel.getInstance().getWarehouseList(token,page+"",limit,type, listObserver);
    }

    private void setupAdapter() {
        wareHouseAdapter =new WareHouseAdapter(this);
        wareHouseAdapter.setActivity(this);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(wareHouseAdapter);
    }

    private void setupConfirmDialog() {
        confirmBackView= View.inflate(this, R.layout.confirm_back,null);
        confirmDialog = new Dialog(this, R.style.BottomDialog);
        confirmDialog.setContentView(confirmBackView);
        ViewGroup.LayoutParams layoutParams = confirmBackView.getLayoutParams();
        // The dialog width is the screen width less 196 pixels, so 1080 becomes 884.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - 196;
        confirmBackView.setLayoutParams(layoutParams);
        confirmDialog.getWindow().setGravity(Gravity.CENTER);
        confirmDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView content = confirmBackView.findViewById(R.id.content);
        // The prompt asks whether to delete and warns that deletion cannot be undone.
        content.setText("是否删除？\n\n注意：删除后不可恢复。");

        TextView cancle = confirmBackView.findViewById(R.id.cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
    }

    private void setupDirectoryDialog() {
        popupView = View.inflate(this,R.layout.popup_director,null);
        directoryDialog = new Dialog(this,R.style.BottomDialog);
        directoryDialog.setContentView(popupView);
        ViewGroup.LayoutParams layoutParams = popupView.getLayoutParams();
        // The directory sheet takes half the screen height, such as 960 pixels on a 1920-pixel
        // screen, spans the full width and is docked at the bottom.
        layoutParams.height = getResources().getDisplayMetrics().heightPixels / 2;
        directoryDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, layoutParams.height);
        directoryDialog.getWindow().setGravity(Gravity.BOTTOM);
        directoryDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        directoryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        wnameView=popupView.findViewById(R.id.wname);
        // Tapping the warehouse name in the sheet closes it.
        wnameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                directoryDialog.dismiss();
            }
        });
        RecyclerView list=(RecyclerView)popupView.findViewById(R.id.list);
        directoryAdapter=new DirectoryAdapter2(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(directoryAdapter);
        list.setNestedScrollingEnabled(false);
    }
    /**
     * Changes the negative setting of one warehouse on the server; position indexes the adapter's
     * current data and must still point to the same row when the reply arrives.
     */
    public void updateNegative(String id, int negative,int position) {
        showProgress("");
        System.out.println(id + "httpc");
        BaseHttpObserver.disposeObserver(requestObserver);
        requestObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String s, int count) {
                ToastUtils.showToast("编辑成功！");
                // The local row changes only after the server confirms, and then only that item is
                // redrawn.
                wareHouseAdapter.getData().get(position).setNegative(negative);
                wareHouseAdapter.notifyItemChanged(position);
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
        WareHouseManagerModel.getInstance().changeNegative(token,id,negative+"", requestObserver);
    }

    public void  deleteWare2(String id,int position){
        showProgress("");
        BaseHttpObserver.disposeObserver(requestObserver);
        requestObserver=new BaseHttpObserver<String>() {
            @Override
            public void next(String s, int count) {
                ToastUtils.showToast("删除成功！");
                // After a delete the list is rebuilt from page 1 rather than the row being removed
                // locally.
                wareHouseList=new ArrayList<WareHouseBean>();
                loadPage(1);
            }

            @Override
            public void complete() {
                // The confirmation dialog closes here, when the request finishes, not at the
                // moment the user taps confirm.
                confirmDialog.dismiss();
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        WareHouseManagerModel.getInstance().deleteWare(token,id, requestObserver);

    }

    public void setupRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                wareHouseList=new ArrayList<WareHouseBean>();
                loadPage(1);
                // finishRefresh runs right away rather than when the request returns; the progress
                // indicator covers the wait.
                layout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // The page count rounds up: 23 rows give 23/10 = 2, plus 1 for the remainder of 3,
                // so 3 pages. With currentPage at 3, asking for page 4 exceeds 3, so a no-more
                // toast appears instead of a request.
                int total = totalCount/10;
                if (totalCount%10>0){
                    total=total+1;
                }
                if(currentPage+1>total){//具有分页功能的全部加载完毕！
                    ToastUtils.showToast("暂无更多！");
                }else{
                    loadPage(currentPage+1);
                }
                layout.finishLoadMore();
            }
        });
    }

    public void showDeleteConfirm(String  id,int position) {
        // The confirm button's listener is replaced on each call, so the shared dialog deletes the
        // id passed this time.
        TextView confirm = confirmBackView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteWare2(id,position);
            }
        });
        confirmDialog.show();
    }

    public void showDirectory(WareHouseBean bean){
        // The sheet is refilled from the chosen bean's name and directory list before it is shown.
        wnameView.setText(bean.getName());
        directoryAdapter.setData(bean.getDirectory());
        directoryAdapter.notifyDataSetChanged();
        directoryDialog.show();

    }
    @OnClick(R.id.search)
    public void search() {
        // Same order as refresh: the list is emptied before page 1 is requested, so old rows are
        // not kept.
        wareHouseList=new ArrayList<>();
        loadPage(1);
    }
    @OnClick(R.id.add)
    public void add() {
        startActivity(new Intent(this,AddWarehouseActivity.class));
    }
    public  void back(View view){
        finish();

    }

    @Override
    protected void onDestroy() {
        // Disposes the list observer before the activity is torn down.
        BaseHttpObserver.disposeObserver(listObserver);
        super.onDestroy();
    }
}
