/*
 * Lists achievement records for a company in pages of ten and lets the user filter, add, edit and
 * delete them. Every query goes through loadPage, which reads the date range fields and the three
 * filter inputs and hands them to fetchAchieves; its observer appends each response to dataList
 * and pushes that list into the adapter. A new query always replaces dataList with an empty list
 * first, while load-more keeps it so the next page is appended. pageIndex and totalCount carry
 * paging state between responses, refresh and load-more. onCreate must build the dialogs and the
 * adapter before the first loadPage, because loadPage reads the filter inputs and the response
 * handler uses the adapter.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Office;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.shuntong.a25175utils.DateRangePicker;
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.MyEditText;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Adapter.Office.AchievementListAdapter;
import com.jalmeria.shoes2.A25175Bean.Office.AchieveBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.OfficeManagerModel;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen that owns the list, the filter drawer, the date range picker and the delete confirmation;
 * the list adapter calls back into showDeleteConfirm and startEdit.
 */
public class AchievementManageActivity extends BaseActivity {
    @BindView(R.id.add)
    TextView tv_add;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    @BindView(R.id.tv_empty)
    TextView tv_empty;

    private Dialog filterDialog;
    private View filterView;

    private MyEditText enumberEdit;
    private MyEditText enameEdit;
    private MyEditText remarkEdit;

    /**
     * Highest page currently shown, set only by a successful response; it sizes the reload after a
     * delete or an edit and picks the next page for load-more.
     */
    private int pageIndex;
    /**
     * Server total from the last non-empty response; load-more divides it by the page size of ten
     * to find the last page, and an empty result leaves the old value in place.
     */
    private int totalCount;

    private AchievementListAdapter adapter;

    private Dialog confirmDialog;
    private View confirmView;

    private DateRangePicker dateRangePicker;
    private String startDate = "";
    private String endDate = "";

    /**
     * Accumulates every page loaded since the last reset; callers swap in a fresh list before any
     * query that starts again from page 1, or the new rows would be appended after the old ones.
     */
    private List<AchieveBean.DataDTO> dataList = new ArrayList<>();

    private BaseHttpObserver<AchieveBean> achieveObserver;
    private BaseHttpObserver<String> deleteObserver;

    private String companyCode;
    private String token;

    /**
     * Deletes one record and then reloads everything the user had scrolled through, so the list
     * stays as long as before minus the removed row.
     */
    private void deleteAchievement(String token, String id) {
        showProgress("");

        BaseHttpObserver.disposeObserver(deleteObserver);
        deleteObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String s, int count) {
                ToastUtils.showToast("删除成功！");
                dataList = new ArrayList<>();
                // Reload page 1 with a limit of pageIndex*10: with three pages shown, the request
                // asks for 30 rows, and the response handler sets pageIndex back to 30/10 = 3.
                loadPage(1, pageIndex * 10);
            }

            @Override
            public void complete() {
                dismissProgress();
                // The confirmation dialog is closed only here on completion, so it stays open
                // while the delete request runs.
                confirmDialog.dismiss();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };

        OfficeManagerModel.getInstance()
                .deleteAchieve(token, id, deleteObserver);
    }

    /**
     * Sends a request for the given page and page size; the keyword is always empty, and the
     * filter text is read from the drawer's inputs at call time, so a search uses whatever is
     * typed even if the drawer was never submitted.
     */
    private void loadPage(int page, int limit) {
        fetchAchieves(
                token,
                companyCode,
                page,
                "" + limit,
                startDate,
                endDate,
                "",
                enumberEdit.getText().toString(),
                enameEdit.getText().toString(),
                remarkEdit.getText().toString()
        );
    }

    /**
     * Sends the list request and installs an observer that turns its response into list state; the
     * limit arrives as a string because the response handler compares it with "10" to choose how
     * pageIndex is set.
     */
    private void fetchAchieves(
            String token,
            String company,
            int page,
            String limit,
            String startTime,
            String endTime,
            String keyword,
            String enumber,
            String ename,
            String remark
    ) {
        showProgress("");

        // The field is replaced on each call, so it always refers to the observer of the latest
        // request.
        BaseHttpObserver.disposeObserver(achieveObserver);
        achieveObserver = new BaseHttpObserver<AchieveBean>() {
            @Override
            public void next(AchieveBean achieveBean, int count) {
                // A limit other than one page reloads every page loaded so far
                if (limit.equals("10"))
                    pageIndex = page;
                else
                    pageIndex = Integer.parseInt(limit) / 10;
                // A total of zero shows the empty label in place of the list; the rows already in
                // dataList are left as they are.
                if (achieveBean.getTotal() > 0) {

                    for (AchieveBean.DataDTO dataDTO : achieveBean.getData()) {
                        dataList.add(dataDTO);
                    }

                    adapter.setData(dataList);
                    adapter.notifyDataSetChanged();

                    totalCount = achieveBean.getTotal();
                    tv_empty.setVisibility(View.GONE);
                    rv_list.setVisibility(View.VISIBLE);
                } else {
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
                ToastUtils.showToast(e.toString());
            }
        };

        OfficeManagerModel.getInstance()
                .getAchieveList(token,
                        company,
                        "" + page,
                        limit,
                        startTime,
                        endTime,
                        keyword,
                        enumber,
                        ename,
                        remark,
                        achieveObserver);
    }

    /**
     * Edit and delete actions in each row follow the stored permissions: a row action is enabled
     * only when the permission lookup returns a non-null entry.
     */
    private void initList() {
        adapter = new AchievementListAdapter(this);
        adapter.setActivity(this);
        if (LocalPermissionRepository.getInstance().findByPermission("achievementEdit") != null) {
            adapter.setEditable(true);
        } else {
            adapter.setEditable(false);
        }
        if (LocalPermissionRepository.getInstance().findByPermission("achievementDelete") != null) {
            adapter.setDeletable(true);
        } else {
            adapter.setDeletable(false);
        }
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(adapter);
    }

    /**
     * Builds a single centred confirmation dialog that is reused for every delete; only its cancel
     * button is wired here, and showDeleteConfirm sets the confirm button each time it is opened.
     */
    private void initConfirmDialog() {
        confirmView = View.inflate(this, R.layout.confirm_back, null);
        confirmDialog = new Dialog(this, R.style.BottomDialog);
        confirmDialog.setContentView(confirmView);
        ViewGroup.LayoutParams layoutParamsObject = confirmView.getLayoutParams();
        // The dialog is the screen width less 196 pixels, so on a 1080-pixel-wide screen it is 884
        // pixels wide.
        layoutParamsObject.width = getResources().getDisplayMetrics().widthPixels - 196;
        confirmView.setLayoutParams(layoutParamsObject);
        confirmDialog.getWindow().setGravity(Gravity.CENTER);
        confirmDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView content_tv = confirmView.findViewById(R.id.content);
        content_tv.setText("是否删除？\n\n注意：删除后不可恢复。");
        confirmView.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
    }

    /**
     * The picker's upper bound is the last day of the current year, built by appending the month
     * and day to the current year.
     */
    private void initDateDialog() {
        String maxDate = DateUtils.getCurrentYear() + "-12-31";
        dateRangePicker = new DateRangePicker(this, new DateRangePicker.DateRangeListener() {
            @Override
            public void onDateSelected(String startDate, String endDate) {
                // Full-day bounds are built from the picked days, so a range picked as two days
                // covers both days from midnight to the last second.
                AchievementManageActivity.this.startDate = startDate + " 00:00:00";
                AchievementManageActivity.this.endDate = endDate + " 23:59:59";
                // An empty start day means the range was cleared: both bounds become empty strings
                // and the label goes back to its default text.
                if (StringUtils.isEmpty(startDate)) {
                    AchievementManageActivity.this.startDate = "";
                    AchievementManageActivity.this.endDate = "";
                    tv_date.setText("结算日期");
                } else {
                    tv_date.setText(startDate + "至" + endDate);
                }
                // Any change of range starts the list again from page 1.
                dataList = new ArrayList<>();
                loadPage(1, 10);
            }
        }, "2020-01-01", maxDate, "开始时间", "结束时间");
        dateRangePicker.setCancelable(true);
        dateRangePicker.setShowTime(false);
        dateRangePicker.setLoop(true);
    }

    /**
     * Builds a side drawer that is two thirds of the screen width and full screen height, anchored
     * to the end edge; on a 1080-pixel-wide screen it is 720 pixels wide.
     */
    private void initFilterDialog() {
        filterView = View.inflate(this, R.layout.select_achieve, null);
        filterDialog = new Dialog(this, R.style.EndDialog);
        filterDialog.setContentView(filterView);

        ViewGroup.LayoutParams layoutParamsObject = filterView.getLayoutParams();
        layoutParamsObject.width = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        layoutParamsObject.height = getResources().getDisplayMetrics().heightPixels;
        filterView.setLayoutParams(layoutParamsObject);
        filterDialog.getWindow().setGravity(Gravity.END);
        filterDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        filterDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        enumberEdit = filterView.findViewById(R.id.et_enumber);
        // An editor action in any of the three inputs runs a fresh search from page 1 without
        // closing the drawer; returning false lets the keyboard's default handling continue.
        enumberEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                dataList = new ArrayList<>();
                loadPage(1, 10);
                return false;
            }
        });

        enameEdit = filterView.findViewById(R.id.et_ename);
        enameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                dataList = new ArrayList<>();
                loadPage(1, 10);
                return false;
            }
        });

        remarkEdit = filterView.findViewById(R.id.et_remark);
        remarkEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                dataList = new ArrayList<>();
                loadPage(1, 10);
                return false;
            }
        });

        // Reset clears only the three text filters; the date range stays in force for the reload.
        filterView.findViewById(R.id.reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enumberEdit.setText("");
                enameEdit.setText("");
                remarkEdit.setText("");
                dataList = new ArrayList<>();
                loadPage(1, 10);
            }
        });

        // Search runs a fresh query from page 1 and then closes the drawer.
        filterView.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataList = new ArrayList<>();
                loadPage(1, 10);
                filterDialog.dismiss();
            }
        });
    }

    @OnClick(R.id.tv_select)
    public void tv_select() {
        filterDialog.show();
    }

    @OnClick(R.id.add)
    public void add() {
        startActivityForResult(new Intent(this, AchievementAddActivity.class), 1);
    }

    /**
     * Pull-to-refresh restarts from page 1; pull-up loads the page after pageIndex unless the last
     * page is already shown.
     */
    public void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                dataList = new ArrayList<>();
                loadPage(1, 10);
                // The refresh indicator is closed right after the request is sent, not when its
                // response arrives.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Rounds the page count up: a total of 25 gives 25/10 = 2 plus 1 for the remainder
                // of 5, so 3 pages; with pageIndex at 3, page 4 exceeds that and only the no-more
                // toast is shown.
                int pageCount = totalCount / 10;
                if (totalCount % 10 > 0)
                    pageCount++;

                if (pageIndex + 1 > pageCount) {
                    ToastUtils.showToast("暂无更多！");
                } else {
                    loadPage(pageIndex + 1, 10);
                }
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Opens the picker on the range already chosen, or on today's date when no range is set.
     */
    @OnClick(R.id.tv_date)
    public void tv_date() {
        String dStr;
        if (StringUtils.isEmpty(startDate))
            dStr = DateUtils.getCurrentDate("-", "-", "-");
        else
            dStr = startDate.substring(0, startDate.indexOf(" "));
        dateRangePicker.show(
                StringUtils.isEmpty(startDate) ? DateUtils.getCurrentDate("-", "-", "") : startDate.substring(0, startDate.indexOf(" ")),
                StringUtils.isEmpty(endDate) ? DateUtils.getCurrentDate("-", "-", "") : endDate.substring(0, endDate.indexOf(" ")),
                dStr,
                0
        );
    }

    public void back(View v) {
        finish();
    }

    /**
     * The confirm button's listener is replaced on every call so that it captures the id of the
     * row being deleted in this call.
     */
    public void showDeleteConfirm(String id) {
        confirmView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAchievement(token, id);
            }
        });
        confirmDialog.show();
    }

    /**
     * Opens the add screen in edit mode with the row's id and data, using the same request code as
     * add.
     */
    public void startEdit(String id, AchieveBean.DataDTO dataDTO) {
        Intent intent = new Intent(this, AchievementAddActivity.class);
        intent.putExtra("isEdit", true);
        intent.putExtra("id", id);
        intent.putExtra("bean", dataDTO);
        startActivityForResult(intent, 1);
    }

    /**
     * Only the result code and a non-null data intent are checked, not the request code; result 1
     * from either add or edit reloads all pages shown so far, as after a delete.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (resultCode) {
                case 1:
                    dataList = new ArrayList<>();
                    loadPage(1, pageIndex * 10);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievement_manage);
        ButterKnife.bind(this);

        // The company code falls back to an empty string and the token to null when nothing is
        // stored under these keys.
        companyCode = SpUtils.getInstance(this).getString("shoes_cmp", "");
        token = SpUtils.getInstance(this).getString("shoes_token", null);

        initDateDialog();
        initConfirmDialog();
        initFilterDialog();
        initList();
        initRefresh();

        dataList = new ArrayList<>();
        loadPage(1, 10);

        // The add button is shown only when the stored permissions contain an entry for adding.
        if (LocalPermissionRepository.getInstance().findByPermission("achievementAdd") != null) {
            tv_add.setVisibility(View.VISIBLE);
        } else {
            tv_add.setVisibility(View.GONE);
        }
    }
}
