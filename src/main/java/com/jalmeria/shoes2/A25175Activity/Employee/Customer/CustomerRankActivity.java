/*
 * Shows a server-held list of customer rank names, lets the user add, edit or delete entries, and
 * writes the whole list back after each change. On every resume or pull-to-refresh, fetchRankList
 * asks CustomerManagerModel for the ranks and hands them to the adapter. The add, edit and delete
 * dialogs first change the adapter's list in place. saveRanks then sends that list joined with
 * commas; on success the list is redrawn, and on error it is reloaded from the server. onCreate
 * must bind the views and build both dialogs before any dialog method is used.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Customer;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.shuntong.a25175utils.MyEditText;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Adapter.Customer.CustomerRankListAdapter;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.CustomerManagerModel;
import com.jalmeria.shoes2.R;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter receives this activity through setActivity, and the dialog methods below take
 * positions in the adapter's data list.
 */
public class CustomerRankActivity extends BaseActivity implements CustomerRankListAdapter.Callback {
    @BindView(R.id.list)
    RecyclerView rv_list;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    private List<String> rankList = new ArrayList<>();
    private CustomerRankListAdapter adapter;
    /**
     * Read from shared preferences in onCreate and passed on every request; companyCode defaults
     * to an empty string and token to null.
     */
    private String token, companyCode;
    private String keyword = "";
    private Dialog rankSetDialog;
    private View rankSetView;
    /**
     * confirmBackView is the delete confirmation layout; its confirm button gets a new listener
     * each time showDeleteDialog runs.
     */
    private View confirmBackView;
    private Dialog confirmBackDialog;
    private int selectedPosition;
    /**
     * Holds the current load request so the next load can pass it to disposeObserver before
     * replacing it.
     */
    private BaseHttpObserver<List<String>> rankListObserver;

    /**
     * Called from onResume, pull-to-refresh and the save error path, always with the stored token
     * and company code.
     */
    private void loadData() {
        fetchRankList(token, companyCode);
    }

    private void fetchRankList(String token, String companyCode) {
        showProgress("");
        BaseHttpObserver.disposeObserver(rankListObserver);
        rankListObserver = new BaseHttpObserver<List<String>>() {
            @Override
            public void next(List<String> ranks, int count) {
                // Both branches give the list to the adapter. An empty result shows tv_empty
                // instead of the list, and clicking that view opens the add dialog at the top.
                if (ranks.size() > 0) {
                    adapter.setData(ranks);
                    adapter.notifyDataSetChanged();
                    tv_empty.setVisibility(View.GONE);
                    rv_list.setVisibility(View.VISIBLE);
                } else {
                    adapter.setData(ranks);
                    adapter.notifyDataSetChanged();
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_list.setVisibility(View.GONE);
                }
            }

            @Override
            public void complete() {
                // The progress indicator started in fetchRankList is hidden here, not in next.
                dismissProgress();
            }

            @Override
            public void error(ApiException ex) {
                ToastUtils.showToast(ex.toString());
            }
        };
        CustomerManagerModel.getInstance().getCustomerRanksSetting(token, companyCode, rankListObserver);
    }

    private void initRecyclerView() {
        adapter = new CustomerRankListAdapter(this);
        adapter.setActivity(this);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(adapter);
    }

    /**
     * Builds the delete confirmation once. Its width is the screen width minus 196 pixels (a
     * 1080-pixel screen gives 884), and it is centred over a transparent background. Only cancel
     * is wired here; confirm is set for each delete.
     */
    private void initConfirmDialog() {
        confirmBackView = View.inflate(this, R.layout.confirm_back, null);
        confirmBackDialog = new Dialog(this, R.style.BottomDialog);
        confirmBackDialog.setContentView(confirmBackView);
        ViewGroup.LayoutParams layoutParams1 = confirmBackView.getLayoutParams();
        layoutParams1.width = this.getResources().getDisplayMetrics().widthPixels - 196;
        confirmBackView.setLayoutParams(layoutParams1);
        confirmBackDialog.getWindow().setGravity(Gravity.CENTER);
        confirmBackDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        confirmBackDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tv_content = confirmBackView.findViewById(R.id.content);
        tv_content.setText("是否删除？\n\n注意：删除后不可恢复。");
        TextView tv_cancle = confirmBackView.findViewById(R.id.cancle);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmBackDialog.dismiss();
            }
        });
    }

    /**
     * Sized the same way as the confirm dialog. The title, text field and confirm button inside
     * rank_set are refilled by showAddDialog or showEditDialog each time it opens, since both
     * reuse this one dialog.
     */
    private void initRankSetDialog() {
        rankSetView = View.inflate(this, R.layout.rank_set, null);
        rankSetDialog = new Dialog(this, R.style.BottomDialog);
        rankSetDialog.setContentView(rankSetView);
        ViewGroup.LayoutParams layoutParams = rankSetView.getLayoutParams();
        layoutParams.width = this.getResources().getDisplayMetrics().widthPixels - 196;
        rankSetView.setLayoutParams(layoutParams);
        rankSetDialog.getWindow().setGravity(Gravity.CENTER);
        rankSetDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        rankSetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView close = rankSetDialog.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rankSetDialog.dismiss();
            }
        });
    }

    private BaseHttpObserver<String> saveRankObserver;

    /**
     * showWhich only selects which dialog complete() dismisses; the request itself is the same for
     * all three cases.
     */
    private void saveRanks(String token, String ranks, final int showWhich) {
        showProgress("");
        BaseHttpObserver.disposeObserver(saveRankObserver);
        saveRankObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String message, int count) {
                ToastUtils.showToast("修改成功！");
                if (adapter.getData().size() > 0) {
                    adapter.notifyDataSetChanged();
                    rv_list.setVisibility(View.VISIBLE);
                    tv_empty.setVisibility(View.GONE);
                } else {
                    rv_list.setVisibility(View.GONE);
                    tv_empty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void complete() {
                // 2 comes from the delete dialog, everything else from the add/edit dialog
                if (showWhich==2){
                    confirmBackDialog.dismiss();
                }else{
                    rankSetDialog.dismiss();

                }
                dismissProgress();
            }

            // On failure the local list still holds the unsaved change, so loadData replaces it
            // with the server's copy.
            @Override
            public void error(ApiException ex) {
                ToastUtils.showToast(ex.toString());
                loadData();
            }
        };
        // ranks is the whole list as one comma-separated string, not just the changed entry.
        CustomerManagerModel.getInstance().setCustomerRanksSetting(token, ranks, saveRankObserver);
    }

    /**
     * A refresh resets rankList and reloads. finishRefresh is called right away rather than when
     * the response arrives, and load-more is turned off because the list is loaded in full.
     */
    public void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                rankList = new ArrayList<>();
                loadData();
                refreshLayout.finishRefresh();
            }


        });
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * Inserts the new name after row position, so -1 from tv_empty puts it first and position 2
     * puts it at index 3.
     */
    public void showAddDialog(final int position) {
        TextView title = rankSetDialog.findViewById(R.id.tv_title);
        title.setText("新增");
        final MyEditText et_title = rankSetDialog.findViewById(R.id.et_title);
        et_title.setText("");
        TextView confirm = rankSetDialog.findViewById(R.id.confirm);
        // The listener is replaced on every open, so it always captures the current position.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The duplicate check compares exact text, case included, against every current
                // rank before anything is changed.
                for (String rank : adapter.getData()) {
                    if (et_title.getText().toString().equals(rank)) {
                        ToastUtils.showToast("不能重复添加！");
                        return;
                    }
                }
                adapter.getData().add(position + 1, et_title.getText().toString());
                // List.toString gives "[A, B]", and stripping the brackets and every space yields
                // "A,B". A space inside a name is stripped too, so "VIP 1" is sent as "VIP1".
                saveRanks(token, adapter.getData().toString().replace("[", "").replace("]", "").replace(" ", ""),0);
            }
        });
        rankSetDialog.show();
    }

    /**
     * Prefills the field with the current name and overwrites that entry in place on confirm.
     */
    public void showEditDialog(final int position) {
        TextView title = rankSetDialog.findViewById(R.id.tv_title);
        title.setText("编辑");
        final MyEditText et_title = rankSetDialog.findViewById(R.id.et_title);
        et_title.setText(adapter.getData().get(position));
        TextView confirm = rankSetDialog.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.getData().set(position, et_title.getText().toString());
                saveRanks(token, adapter.getData().toString().replace("[", "").replace("]", "").replace(" ", ""),1);
            }
        });
        rankSetDialog.show();
    }


    /**
     * Removes the entry at position only after the user confirms, then saves with showWhich 2 so
     * the confirmation dialog is the one closed.
     */
    public void showDeleteDialog(final int position) {
        TextView confirm = confirmBackView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.getData().remove(position);
                saveRanks(token, adapter.getData().toString().replace("[", "").replace("]", "").replace(" ", ""),2);
            }
        });
        confirmBackDialog.show();
    }

    public void back(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_rank);
        ButterKnife.bind(this);
        companyCode = SpUtils.getInstance(CustomerRankActivity.this).getString("shoes_cmp", "");
        token = SpUtils.getInstance(CustomerRankActivity.this).getString("shoes_token", null);
        initRefreshLayout();
        initRecyclerView();
        initRankSetDialog();
        initConfirmDialog();
    }

    /**
     * Reloads on each return to the screen, and this is the only load on start, since onCreate
     * does not fetch.
     */
    @Override
    protected void onResume() {
        super.onResume();
        rankList = new ArrayList<>();
        loadData();
    }

    /**
     * Reached through the binding's click on the empty-state text; -1 makes the first rank land at
     * index 0.
     */
    @OnClick(R.id.tv_empty)
    public void tv_empty() {
        showAddDialog(-1);
    }

}
