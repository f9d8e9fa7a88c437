/*
 * Shows a company's product sizes as a list and lets the user add, edit and delete them. The
 * server keeps the sizes as one comma-joined string. The view is bound and both dialogs are built
 * once in onCreateView. onResume and pull-to-refresh fetch through getGeneralSetting and use the
 * size part of the response. Each change edits adapter.getData() in place first and then sends the
 * whole list through saveSizes. On success the list is redrawn and the dialog that started the
 * change is closed; on error the sizes are fetched again.
 */
package com.jalmeria.shoes2.A25175Fragment.Employee.Product;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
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
import com.jalmeria.shoes2.A25175Activity.Employee.Product.ProductStatusActivity;
import com.jalmeria.shoes2.A25175Adapter.Customer.CustomerRankListAdapter;
import com.jalmeria.shoes2.A25175Bean.Product.ProductLableBean;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.ProductManagerModel;
import com.jalmeria.shoes2.R;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品尺码设置
 */
public class ProductSizeFragment extends Fragment implements CustomerRankListAdapter.Callback {

    /**
     * Filled by ProductSizeFragment_ViewBinding during ButterKnife.bind in onCreateView, so it is
     * null before that call.
     */
    @BindView(R.id.list)
    RecyclerView rv_list;
    /**
     * Shown instead of the list when there are no sizes; a tap opens the add dialog through
     * tv_empty().
     */
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    /**
     * Pull-down container; initRefreshLayout turns its load-more gesture off.
     */
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;

    /**
     * Its getData() list is edited in place by the dialogs and is the only source of what
     * saveSizes sends.
     */
    private CustomerRankListAdapter adapter;

    /**
     * Context for preferences, dialogs, the layout manager and the refresh header and footer.
     */
    private Activity activity;
    private List<String> sizes = new ArrayList<>();

    /**
     * One dialog serves both add and edit; its title, text and confirm listener are rewritten on
     * each open.
     */
    private View rankSetView;
    private Dialog rankSetDialog;

    /**
     * Delete confirmation with a fixed message; its confirm listener is replaced in
     * showDeleteDialog.
     */
    private View confirmView;
    private Dialog confirmDialog;
    /**
     * companyId falls back to an empty string and token to null when SpUtils has no stored value.
     */
    private String token, companyId, searchText = "";
    private int selectedPosition;

    /**
     * Kept so a running fetch or save can go to disposeObserver when replaced or when the view is
     * destroyed.
     */
    private BaseHttpObserver<ProductLableBean> sizeObserver;
    private BaseHttpObserver<String> saveObserver;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; the fragment manager attaches the returned view to the container.
        View v = inflater.inflate(R.layout.fragment_product_size, container, false);
        // Has to come before the init calls, which use rv_list and refreshLayout.
        ButterKnife.bind(this, v);
        // Read once per view creation and reused by every fetch and save.
        companyId = SpUtils.getInstance(activity).getString("shoes_cmp", "");
        token = SpUtils.getInstance(activity).getString("shoes_token", null);


        //设置刷新栏
        initRefreshLayout();
        // The adapter must be in place before a fetch answers, since next() writes into it; the
        // first fetch starts in onResume.
        initAdapter();
        // The dialogs are built once and reused; their confirm actions are attached when they are
        // opened.
        initRankSetDialog();
        initConfirmDialog();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume refetches, so returning to the screen shows the current sizes.
        sizes = new ArrayList<>();
        loadData();
    }

    @Override
    public void onDestroyView() {
        // Both observers' callbacks touch this fragment's adapter and views, so both are disposed
        // before the view is torn down.
        BaseHttpObserver.disposeObserver(sizeObserver);
        BaseHttpObserver.disposeObserver(saveObserver);
        super.onDestroyView();
    }

    private void loadData() {
        requestSizes(token, companyId);
    }

    private void requestSizes(String token, String companyId) {
        // Hidden again in complete().
        ProductStatusActivity.getInstance().showProgress("");
        // The earlier fetch observer is disposed before the field is replaced, for example when a
        // pull-to-refresh overlaps the fetch from onResume.
        BaseHttpObserver.disposeObserver(sizeObserver);
        sizeObserver = new BaseHttpObserver<ProductLableBean>() {
            @Override
            public void next(ProductLableBean resBody, int count) {
                // An empty result clears the adapter's data and switches to the empty view.
                if (resBody.getSize().size() > 0) {
                    // This fragment reads getSize() from the response; ProductLabelFragment reads
                    // getLabel() from the same call.
                    adapter.setData(resBody.getSize());
                    adapter.notifyDataSetChanged();
                    tv_empty.setVisibility(View.GONE);
                    rv_list.setVisibility(View.VISIBLE);
                } else {
                    adapter.setData(new ArrayList<>());
                    adapter.notifyDataSetChanged();
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_list.setVisibility(View.GONE);
                }
            }

            @Override
            public void complete() {
                ProductStatusActivity.getInstance().dismissProgress();
            }

            @Override
            public void error(ApiException apiE) {
                // Only the error text is shown; the adapter keeps its previous contents.
                ToastUtils.show(apiE.toString());
            }
        };
        ProductManagerModel.getInstance().getGeneralSetting(token, companyId, sizeObserver);
    }

    private void initAdapter() {
        adapter = new CustomerRankListAdapter(activity);
        // The adapter receives this fragment through setProductSizeFragment.
        adapter.setProductSizeFragment(this);
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setAdapter(adapter);
    }

    private void initConfirmDialog() {
        confirmView = View.inflate(activity, R.layout.confirm_back, null);
        confirmDialog = new Dialog(activity, R.style.BottomDialog);
        confirmDialog.setContentView(confirmView);
        ViewGroup.LayoutParams params = confirmView.getLayoutParams();
        // Width is screen width minus 196 px, e.g. 1440 px becomes 1244 px; the edit dialog uses
        // the same formula.
        params.width = getResources().getDisplayMetrics().widthPixels - 196;
        confirmView.setLayoutParams(params);
        confirmDialog.getWindow().setGravity(Gravity.CENTER);
        confirmDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // Transparent window background so only the layout's own background is visible.
        confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tv_content = confirmView.findViewById(R.id.content);
        tv_content.setText("是否删除？\n\n注意：删除后不可恢复。");
        TextView tv_cancle = confirmView.findViewById(R.id.cancle);
        // Cancel just dismisses; the size is removed only in the confirm listener from
        // showDeleteDialog.
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
    }

    private void initRankSetDialog() {
        rankSetView = View.inflate(activity, R.layout.rank_set, null);
        rankSetDialog = new Dialog(activity, R.style.BottomDialog);
        rankSetDialog.setContentView(rankSetView);
        ViewGroup.LayoutParams params = rankSetView.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels - 196;
        rankSetView.setLayoutParams(params);
        rankSetDialog.getWindow().setGravity(Gravity.CENTER);
        rankSetDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        rankSetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Found on the dialog because setContentView ran above; this view both shows the heading
        // and closes the dialog.
        TextView tv_close = rankSetDialog.findViewById(R.id.close);
        tv_close.setText("商品尺码设置");
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rankSetDialog.dismiss();
            }
        });

    }

    public static ProductSizeFragment newInstance() {
        return new ProductSizeFragment();
    }

    /**
     * -1 makes showAddDialog insert at index 0, which is the only valid index for an empty list.
     */
    @OnClick(R.id.tv_empty)
    public void tv_empty() {
        showAddDialog(-1);
    }

    public void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(activity));
        // The footer is never used, because setEnableLoadMore(false) follows.
        refreshLayout.setRefreshFooter(new ClassicsFooter(activity));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshController) {
                sizes = new ArrayList<>();
                loadData();
                // The pull animation ends as soon as the request starts; the progress from
                // requestSizes covers the wait for the answer.
                refreshController.finishRefresh();
            }
        });
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * The new size goes to index position + 1, right after the given row; for example, position 0
     * inserts at index 1 and -1 at index 0.
     */
    public void showAddDialog(final int position) {
        TextView tv_title = rankSetDialog.findViewById(R.id.tv_title);
        tv_title.setText("新增");
        final MyEditText editText = rankSetDialog.findViewById(R.id.et_title);
        editText.setHint("请输入尺码");
        // Clears text left from a previous add or edit in the shared dialog.
        editText.setText("");
        TextView tv_confirm = rankSetDialog.findViewById(R.id.confirm);
        // The listener is replaced on each open so a click uses this call's position.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comparison is exact and case-sensitive; a match returns early with the list
                // and the dialog untouched.
                for (String size : adapter.getData()) {
                    if (editText.getText().toString().equals(size)) {
                        ToastUtils.show("不能重复添加！");
                        return;
                    }
                }
                // The local list changes before the request is sent. error() reloads the list, so
                // an unsaved change does not stay.
                adapter.getData().add(position + 1, editText.getText().toString());
                // "[36, 37]" becomes "36,37" after the replaces. Spaces inside a size are dropped
                // too, and an empty list is sent as "". Type 0 marks an add.
                saveSizes(token, companyId, adapter.getData().toString().replace("[", "").replace("]", "").replace(" ", ""), 0);
            }
        });
        rankSetDialog.show();
    }

    /**
     * type selects the dialog complete() closes: 2 closes confirmDialog, while 0 and 1 close
     * rankSetDialog. label is the whole comma-joined list.
     */
    private void saveSizes(String token, String comid, String label, final int type) {
        ProductStatusActivity.getInstance().showProgress("");
        // Disposes the previous save observer before replacing it, as requestSizes does.
        BaseHttpObserver.disposeObserver(saveObserver);
        saveObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String resBody, int count) {
                ToastUtils.show("修改成功！");
                // The list was changed before the request, so success only redraws it and chooses
                // the list or the empty view by its size.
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
                if (type == 2) {
                    confirmDialog.dismiss();
                } else {
                    rankSetDialog.dismiss();
                }
                ProductStatusActivity.getInstance().dismissProgress();
            }

            @Override
            public void error(ApiException apiE) {
                ToastUtils.show(apiE.toString());
                loadData();
            }
        };
        // Sizes are saved through setGeneralSetting3, whereas labels use setGeneralSetting.
        ProductManagerModel.getInstance().setGeneralSetting3(token, comid, label, saveObserver);
    }

    /**
     * position indexes adapter.getData(); the list changes only when confirm is tapped.
     */
    public void showDeleteDialog(final int position) {
        TextView tv_confirm = confirmView.findViewById(R.id.confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An int argument picks List.remove(int), removing by index rather than by value.
                adapter.getData().remove(position);
                saveSizes(token, companyId, adapter.getData().toString().replace("[", "").replace("]", "").replace(" ", ""), 2);
            }
        });
        confirmDialog.show();
    }

    public void showEditDialog(final int position) {
        TextView tv_title = rankSetDialog.findViewById(R.id.tv_title);
        tv_title.setText("编辑");
        final MyEditText editText = rankSetDialog.findViewById(R.id.et_title);
        // The row's current text is preloaded so the user can edit it in place.
        editText.setText(adapter.getData().get(position));
        TextView tv_confirm = rankSetDialog.findViewById(R.id.confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // set keeps the size at its index, so the order sent matches the order shown; type
                // 1 marks an edit.
                adapter.getData().set(position, editText.getText().toString());
                saveSizes(token, companyId, adapter.getData().toString().replace("[", "").replace("]", "").replace(" ", ""), 1);
            }
        });
        rankSetDialog.show();
    }
}
