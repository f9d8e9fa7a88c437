/*
 * Lets staff maintain a company's list of product color names. onCreateView binds the layout,
 * reads the company id and token from shared preferences, and prepares the list, pull-to-refresh
 * and two dialogs. onResume and each pull fetch the colors through ProductManagerModel and show
 * either the list or an empty notice. Add, edit and delete change the adapter's list by position,
 * then saveColors sends the whole list as one comma-joined string, and a failure fetches the list
 * again. Each request type keeps one observer field, and the previous observer is disposed before
 * a new one is made.
 */
package com.jalmeria.shoes2.A25175Fragment.Employee.Product;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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

/*
商品-颜色
 */
public class ProductColorFragment extends Fragment implements CustomerRankListAdapter.Callback {
    /**
     * Set in onAttach and used for the dialogs, adapter, layout manager and preferences, so
     * attachment must come before onCreateView.
     */
    private Activity activity;

    @BindView(R.id.list)
    RecyclerView rv_list;
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;

    private CustomerRankListAdapter colorAdapter;
    private String keyword = "";
    private Dialog rankSetDialog;
    private View rankSetView;
    private View confirmBackView;
    private Dialog confirmDialog;

    /**
     * Read in onCreateView; a missing company falls back to "" and a missing token to null, and
     * both are passed unchanged to every request.
     */
    private String companyId;
    private String token;
    private List<String> colorList = new ArrayList<>();
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    private int selectedIndex;
    /**
     * Held so that a new fetch or onDestroyView can dispose the pending observer, which leaves
     * only the latest fetch able to update the list.
     */
    private BaseHttpObserver<ProductLableBean> colorObserver;//标签基础设置
    private BaseHttpObserver<String> saveObserver;

    private void reloadColors() {
        fetchColors(token, companyId);
    }

    private void fetchColors(String token, String companyId) {
        // Progress is shown and hidden through the instance returned by
        // ProductStatusActivity.getInstance(), not through this fragment's host activity.
        ProductStatusActivity.getInstance().showProgress("");
        BaseHttpObserver.disposeObserver(colorObserver);
        colorObserver = new BaseHttpObserver<ProductLableBean>() {

            @Override
            public void next(ProductLableBean bean, int count) {
                // Both branches give the adapter the fetched list and differ only in visibility;
                // an empty list shows tv_empty, and tapping it adds the first color.
                if (bean.getColor().size() > 0) {
                    colorAdapter.setData(bean.getColor());
                    colorAdapter.notifyDataSetChanged();
                    tv_empty.setVisibility(View.GONE);
                    rv_list.setVisibility(View.VISIBLE);
                } else {
                    colorAdapter.setData(bean.getColor());
                    colorAdapter.notifyDataSetChanged();
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_list.setVisibility(View.GONE);
                }
            }

            @Override
            public void complete() {
                ProductStatusActivity.getInstance().dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        ProductManagerModel.getInstance().getGeneralSetting(token, companyId, colorObserver);

    }

    private void initAdapter() {
        colorAdapter = new CustomerRankListAdapter(activity);
        colorAdapter.setFragment(this);
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setAdapter(colorAdapter);
    }

    private void initConfirmDialog() {
        confirmBackView = View.inflate(activity, R.layout.confirm_back, null);
        confirmDialog = new Dialog(activity, R.style.BottomDialog);
        confirmDialog.setContentView(confirmBackView);
        ViewGroup.LayoutParams layoutParams = confirmBackView.getLayoutParams();
        // The dialog is 196 pixels narrower than the screen, e.g. 884 on a 1080-pixel screen; its
        // confirm button is wired later by showDeleteDialog for each delete.
        int width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.width = width - 196;
        confirmBackView.setLayoutParams(layoutParams);
        confirmDialog.getWindow().setGravity(Gravity.CENTER);//设置显示的位置
        confirmDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);//设置显示动画
        confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView temp = confirmBackView.findViewById(R.id.content);
        temp.setText("是否删除？\n\n注意：删除后不可恢复。");
        confirmBackView.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
    }

    private void initRankDialog() {
        rankSetView = View.inflate(activity, R.layout.rank_set, null);
        rankSetDialog = new Dialog(activity, R.style.BottomDialog);
        rankSetDialog.setContentView(rankSetView);
        ViewGroup.LayoutParams layoutParams = rankSetView.getLayoutParams();
        int width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.width = width - 196;
        rankSetView.setLayoutParams(layoutParams);
        rankSetDialog.getWindow().setGravity(Gravity.CENTER);//设置显示的位置
        rankSetDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);//设置显示动画
        rankSetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // findViewById on the dialog works here because setContentView was called above; the view
        // with id close gets the title text and also closes the dialog when tapped.
        TextView tvDialogTitle = rankSetDialog.findViewById(R.id.close);
        tvDialogTitle.setText("商品颜色设置");
        tvDialogTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rankSetDialog.dismiss();
            }
        });

    }

    public static ProductColorFragment newInstance() {
        return new ProductColorFragment();
    }

    /**
     * action tells complete which dialog to close: 2 closes the delete confirmation, and any other
     * value (0 from add, 1 from edit) closes the color dialog.
     */
    private void saveColors(String token, String companyId, String tag, final int action) {
        ProductStatusActivity.getInstance().showProgress("");
        BaseHttpObserver.disposeObserver(saveObserver);
        saveObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String s, int count) {
                ToastUtils.showToast("修改成功！");
                // The adapter's list was already changed before the request, so success only
                // redraws it, and the empty notice appears when the last color was deleted.
                if (colorAdapter.getData().size() > 0) {
                    colorAdapter.notifyDataSetChanged();
                    rv_list.setVisibility(View.VISIBLE);
                    tv_empty.setVisibility(View.GONE);
                } else {
                    rv_list.setVisibility(View.GONE);
                    tv_empty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void complete() {
                if (action == 2) {
                    confirmDialog.dismiss();
                } else {
                    rankSetDialog.dismiss();
                }
                ProductStatusActivity.getInstance().dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
                // The list was changed locally before sending, so on failure it is fetched again
                // to replace the local change with the stored setting.
                reloadColors();
            }
        };
        ProductManagerModel.getInstance().setGeneralSetting2(token, companyId, tag, saveObserver);

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (Activity) context;


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_product_color, container, false);
        ButterKnife.bind(this, rootView);
        // This runs in onCreateView, before onResume, so every fetch started from onResume has
        // these values.
        companyId = SpUtils.getInstance(activity).getString("shoes_cmp", "");
        token = SpUtils.getInstance(activity).getString("shoes_token", null);

        initRefresh();
        initAdapter();
        initRankDialog();
        initConfirmDialog();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        colorList = new ArrayList<>();
        reloadColors();

    }

    @Override
    public void onDestroyView() {
        // Both observers are disposed before the views go away, so pending callbacks do not update
        // the views of a discarded layout.
        BaseHttpObserver.disposeObserver(colorObserver);
        BaseHttpObserver.disposeObserver(saveObserver);
        super.onDestroyView();
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        //不保存状态
    }

    @OnClick(R.id.tv_empty)
    public void tv_empty() {
        // -1 makes showAddDialog insert at index 0, so the first color goes to the top of an empty
        // list.
        showAddDialog(-1);

    }

    public void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(activity));
        refreshLayout.setRefreshFooter(new ClassicsFooter(activity));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {//刷新
            @Override
            public void onRefresh(RefreshLayout refreshController) {
                colorList = new ArrayList<>();
                reloadColors();
                // finishRefresh runs right after the request starts, so the pull indicator closes
                // before the colors arrive, and the progress indicator covers the wait.
                refreshController.finishRefresh();
            }
        });
        // Load-more is off, so the footer set above never triggers paging and only a pull-down
        // reloads.
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * position is the row after which the new color goes, because it is inserted at position + 1;
     * the confirm listener is replaced on each call, so a click acts on the latest position only.
     */
    public void showAddDialog(final int position) {
        ((TextView) rankSetDialog.findViewById(R.id.tv_title)).setText("新增");
        final MyEditText editText = rankSetDialog.findViewById(R.id.et_title);
        editText.setHint("请输入颜色");
        editText.setText("");
        TextView confirmTV = rankSetDialog.findViewById(R.id.confirm);
        confirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The duplicate check compares exact text, so "Red" and "red" both pass; on a
                // duplicate the list is left as it is and no request is sent.
                for (String color : colorAdapter.getData()) {
                    if (editText.getText().toString().equals(color)) {
                        ToastUtils.showToast("不能重复添加！");
                        return;
                    }
                }
                colorAdapter.getData().add(position + 1, editText.getText().toString());
                // The list is joined through its toString with brackets and spaces removed, e.g.
                // [Red, Light Blue] becomes "Red,LightBlue", so spaces inside a name are dropped
                // too.
                saveColors(token, companyId, colorAdapter.getData().toString().replace("[", "").replace("]", "").replace(" ", ""), 0);
            }

        });
        rankSetDialog.show();
    }

    public void showDeleteDialog(final int position) {
        TextView confirmTV = confirmBackView.findViewById(R.id.confirm);
        confirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is removed by index before the request, so position must still be a
                // valid index when the user confirms.
                colorAdapter.getData().remove(position);
                saveColors(token, companyId, colorAdapter.getData().toString().replace("[", "").replace("]", "").replace(" ", ""), 2);
            }
        });
        confirmDialog.show();//开启
    }

    public void showEditDialog(final int position) {
        //编辑
        ((TextView) rankSetDialog.findViewById(R.id.tv_title)).setText("编辑");
        final MyEditText editText = rankSetDialog.findViewById(R.id.et_title);
        // The field is filled with the current name; unlike add, no duplicate check runs before
        // the name is replaced.
        editText.setText(colorAdapter.getData().get(position));
        TextView confirmTV = rankSetDialog.findViewById(R.id.confirm);
        confirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorAdapter.getData().set(position, editText.getText().toString());
                saveColors(token, companyId, colorAdapter.getData().toString().replace("[", "").replace("]", "").replace(" ", ""), 1);
            }
        });
        rankSetDialog.show();
    }


}
