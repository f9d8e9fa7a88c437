/*
 * Shows a paged list of approval items that can be filtered by state, by approval template and by
 * a keyword. The list can also be refreshed, extended with load-more, and deleted from after a
 * confirmation. Every filter change, refresh, return from a child screen and successful delete
 * ends in loadApproves, and that calls requestApproveList. That method appends the returned rows
 * to approveList and records currentPage and totalCount. Load-more then uses those values to
 * decide whether another page exists. Permission lookups decide whether the add button shows and
 * whether rows offer delete, edit and audit. The template picker is built from a separate template
 * request.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Office;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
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
import com.shuntong.a25175utils.MyEditText;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Adapter.ApproveListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Office.SortListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.CompanyAccountBean;
import com.jalmeria.shoes2.A25175Bean.Office.ApproveBean;
import com.jalmeria.shoes2.A25175Bean.Office.ApproveModelBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.OfficeManagerModel;
import com.jalmeria.shoes2.A25175Utils.AccountPickerDialog;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

public class ApproveListActivity extends BaseActivity {
  @BindView(R.id.reflash) SmartRefreshLayout refreshLayout;
  @BindView(R.id.add) TextView tv_add;
  @BindView(R.id.list) RecyclerView rv_list;
  @BindView(R.id.tv_state) TextView tv_state;
  @BindView(R.id.tv_type) TextView tv_type;
  @BindView(R.id.tv_empty) TextView tv_empty;
  @BindView(R.id.sort) TextView tv_sort;
  private ApproveListAdapter approveAdapter;
  private SortListAdapter sortAdapter;
  private PopupWindow sortPopup;
  private AccountPickerDialog accountPicker;

  private Dialog confirmDialog;
  private View confirmDialogView;
  private Dialog selectDialog;
  private View selectDialogView;

  private String token;
  /**
   * An empty accountId means the "all templates" choice; it stays empty until the template list
   * arrives or a template is picked.
   */
  private String accountId = "", accountName = "";
  private String approveState = "";
  /**
   * Keyword captured at the last page-1 load and reused for every later page.
   */
  private String searchKeyword = "";

  private MyEditText matterEdit;

  /**
   * currentPage counts the pages of 10 rows now shown; totalCount is the server's total for the
   * current filters.
   */
  private int currentPage, totalCount;

  private List<ApproveBean.DataBean> approveList = new ArrayList<>();

  /**
   * Server state codes, kept index-for-index in step with the names shown in the sort popup; index
   * 0 (empty) means no state filter.
   */
  private List<String> stateValues = new ArrayList<>();

  private BaseHttpObserver<ApproveModelBean> modelObserver;
  private BaseHttpObserver<ApproveBean> listObserver;
  private BaseHttpObserver<String> deleteObserver;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_approve_list);
    ButterKnife.bind(this);

    SpUtils spUtils = SpUtils.getInstance(ApproveListActivity.this);
    token = spUtils.getString("shoes_token", null);

    if (LocalPermissionRepository.getInstance().findByPermission("approveAdd") != null) {
      tv_add.setVisibility(View.VISIBLE);
    } else {
      tv_add.setVisibility(View.GONE);
    }

    // initSelectDialog must run before the first loadApproves, because loading page 1 reads the
    // keyword field that it creates.
    initRefresh();
    initAdapter();
    initSortPopup();
    initSelectDialog();
    // The template request and the first list request both run asynchronously; the first list
    // request goes out with accountId still empty.
    requestApproveModels(token, "1", "-1");

    // The confirm dialog only has to exist before showToast runs, since the delete confirmation
    // reuses it.
    initConfirmDialog();

    approveList = new ArrayList<>();
    loadApproves(1, 10);
  }

  private void initConfirmDialog() {
    // The dialog is built once; its confirm button gets a fresh listener for each delete in
    // showToast.
    confirmDialogView = View.inflate(this, R.layout.confirm_back, null);
    confirmDialog = new Dialog(this, R.style.BottomDialog);
    confirmDialog.setContentView(confirmDialogView);

    ViewGroup.LayoutParams layoutParams = confirmDialogView.getLayoutParams();
    // Leaves a fixed 196-pixel margin, split across both sides because the window is centred.
    layoutParams.width = getResources().getDisplayMetrics().widthPixels - 196;
    confirmDialogView.setLayoutParams(layoutParams);
    confirmDialog.getWindow().setGravity(Gravity.CENTER);
    confirmDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
    confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    TextView tv_content = confirmDialogView.findViewById(R.id.content);
    tv_content.setText("当前项将被删除，删除后不可恢复。是否确定删除？");
    TextView tv_cancle = confirmDialogView.findViewById(R.id.cancle);
    tv_cancle.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        confirmDialog.dismiss();
      }
    });
  }

  private void initSelectDialog() {
    selectDialogView = View.inflate(this, R.layout.select_approve, null);
    selectDialog = new Dialog(this, R.style.EndDialog);
    selectDialog.setContentView(selectDialogView);

    ViewGroup.LayoutParams layoutParams = selectDialogView.getLayoutParams();
    // A side panel two thirds of the screen wide and the full screen tall, anchored to the end
    // edge.
    layoutParams.width = getResources().getDisplayMetrics().widthPixels * 2 / 3;
    layoutParams.height = getResources().getDisplayMetrics().heightPixels;
    selectDialogView.setLayoutParams(layoutParams);
    selectDialog.getWindow().setGravity(Gravity.END);
    selectDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
    selectDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    matterEdit = selectDialogView.findViewById(R.id.et_matter);
    TextView tv_reset = selectDialogView.findViewById(R.id.reset);
    tv_reset.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Reset clears the keyword and reloads at once but leaves the panel open; search reloads
        // and closes it.
        matterEdit.setText("");
        // approveList is replaced before each page-1 load because the list response appends to it.
        approveList = new ArrayList<>();
        loadApproves(1, 10);
      }
    });
    TextView tv_search = selectDialogView.findViewById(R.id.search);
    tv_search.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        approveList = new ArrayList<>();
        loadApproves(1, 10);
        selectDialog.dismiss();
      }
    });
  }

  @OnClick(R.id.sort)
  public void sort(){
    selectDialog.show();
  }
  /**
   * stateValues is filled here and indexed with the popup's positions, so the two lists must keep
   * the same length and order.
   */
  private void initSortPopup() {
    stateValues.add("");
    stateValues.add("0");
    stateValues.add("1");
    stateValues.add("2");
    stateValues.add("3");
    stateValues.add("4");
    List<String> stateNames = new ArrayList<>();
    stateNames.add("全部");
    stateNames.add("未处理");
    stateNames.add("审批中");
    stateNames.add("审批完成");
    stateNames.add("未通过");
    stateNames.add("已生效");
    sortAdapter = new SortListAdapter(this);
    sortAdapter.setData(stateNames);
    View contentView = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
    contentView.setBackgroundColor(getResources().getColor(R.color.white));
    sortPopup = new PopupWindow(contentView);
    sortPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    sortPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    sortPopup.setFocusable(true);
    RecyclerView sortList = contentView.findViewById(R.id.sort_list);
    sortList.setLayoutManager(new LinearLayoutManager(this));
    sortList.setAdapter(sortAdapter);
    sortAdapter.setOnItemClickListener(new SortListAdapter.OnSortItemClickListener() {
      @Override
      public void onItemClick(View view) {
        int position = sortList.getChildAdapterPosition(view);
        // getChildAdapterPosition returns a negative value when the view is not bound to an
        // adapter item; such clicks are ignored.
        if (position < 0) {
          return;
        }
        sortAdapter.select(position);
        sortAdapter.notifyDataSetChanged();
        // Choosing "all" shows the default heading instead of the item name.
        if (position == 0) {
          tv_state.setText("执行状态");
        } else {
          tv_state.setText((CharSequence) sortAdapter.getData().get(position));
        }
        approveState = stateValues.get(position);
        sortPopup.dismiss();
        approveList = new ArrayList<>();
        loadApproves(1, 10);
      }

      @Override
      public void onItemLongClick(View view) {
      }
    });
    sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        // Undoes the dimming applied when the popup opens, however it is closed.
        setWindowAlpha(1.0f);
      }
    });
  }

  @OnClick(R.id.add)
  public void add(){
    Intent intent = new Intent(this, ApproveAddActivity.class);
    intent.putExtra("isEdit", false);
    // Request code 1 is shared by add, detail and edit; onActivityResult looks only at the result
    // code.
    startActivityForResult(intent, 1);
  }

  @OnClick(R.id.tv_state)
  public void tv_state(){
    if (null != sortPopup) {
      // The overload of showAsDropDown that takes a gravity exists only from API 19, so the popup
      // is shown only on those versions; the window is dimmed on every click.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        sortPopup.showAsDropDown(tv_state, -135, 10, Gravity.BOTTOM);
      }
      setWindowAlpha(0.5f);
      sortPopup.update();
    }
  }

  public void back(View view) {
    finish();
  }

  /**
   * Each row action is enabled only when the local permission repository holds the matching
   * permission.
   */
  private void initAdapter() {
    approveAdapter = new ApproveListAdapter(this);
    approveAdapter.setActivity(this);
    if (LocalPermissionRepository.getInstance().findByPermission("approveDelete") != null) {
      approveAdapter.setDeletable(true);
    } else {
      approveAdapter.setDeletable(false);
    }
    if (LocalPermissionRepository.getInstance().findByPermission("approveEdit") != null) {
      approveAdapter.setEditable(true);
    } else {
      approveAdapter.setEditable(false);
    }
    if (LocalPermissionRepository.getInstance().findByPermission("approveAudit") != null) {
      approveAdapter.setCheckable(true);
    } else {
      approveAdapter.setCheckable(false);
    }
    rv_list.setLayoutManager(new LinearLayoutManager(this));
    rv_list.setAdapter(approveAdapter);
  }

  public void initRefresh() {
    refreshLayout.setRefreshHeader(new ClassicsHeader(this));
    refreshLayout.setRefreshFooter(new ClassicsFooter(this));
    refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshController) {
        approveList = new ArrayList<>();
        loadApproves(1, 10);
        refreshController.finishRefresh();
      }
    });
    refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshController) {
        // Rounds the page count up. For example, totalCount 23 gives 2 full pages plus a remainder
        // of 3, so 3 pages; with currentPage 3, page 4 is past the end and only a toast is shown.
        int totalPage = totalCount / 10;
        if (totalCount % 10 > 0) {
          totalPage = (totalCount / 10) + 1;
        }
        if (currentPage + 1 > totalPage) {
          ToastUtils.show("暂无更多！");
        } else {
          loadApproves(currentPage + 1, 10);
        }
        // Load-more is finished at once; the rows are appended later, when the response arrives.
        refreshController.finishLoadMore();
      }
    });
  }

  private void loadApproves(int pageIndex, int length) {
    // The keyword is read from the filter dialog's field when page 1 is loaded, so a later page
    // keeps the filter of the search that loaded page 1.
    if (pageIndex == 1) {
      searchKeyword = matterEdit.getText().toString();
    }
    requestApproveList(token, pageIndex, length + "", accountId, searchKeyword, approveState);
  }

  private void requestApproveList(String token, int pageIndex, String length, String accountId,
      String name, String state) {
    // The progress indicator is dismissed in complete().
    showProgress("");
    // Once the rows arrive, a load of 10 rows sets currentPage to the page asked for. A larger
    // first-page reload covers several pages. For example, a length of 30 sets currentPage to 3,
    // so the next load-more asks for page 4. length must be numeric.
    final int loadedPage;
    if (length.equals("10")) {
      loadedPage = pageIndex;
    } else {
      loadedPage = Integer.parseInt(length) / 10;
    }
    // The previous list observer is disposed before the new one replaces it, so only one list
    // observer is stored at a time.
    BaseHttpObserver.disposeObserver(listObserver);
    listObserver = new BaseHttpObserver<ApproveBean>() {
      @Override
      public void next(ApproveBean approveBean, int count) {
        currentPage = loadedPage;
        // With zero results totalCount is set to 0 and only the empty view is shown; the adapter
        // keeps its previous data.
        if (approveBean.getTotal() > 0) {
          totalCount = approveBean.getTotal();
          for (ApproveBean.DataBean bean : approveBean.getData()) {
            approveList.add(bean);
          }
          approveAdapter.setDataList(approveList);
          approveAdapter.notifyDataSetChanged();
          tv_empty.setVisibility(View.GONE);
          rv_list.setVisibility(View.VISIBLE);
        } else {
          totalCount = 0;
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
        ToastUtils.show(e.toString());
      }
    };
    // pageIndex and length are sent as strings.
    OfficeManagerModel.getInstance()
        .getApproveList(token, pageIndex + "", length, accountId, name, state, listObserver);
  }

  private void requestApproveModels(String token, String type, String status) {
    showProgress("");
    BaseHttpObserver.disposeObserver(modelObserver);
    modelObserver = new BaseHttpObserver<ApproveModelBean>() {
      @Override
      public void next(ApproveModelBean modelBean, int count) {
        // If there are no templates, accountPicker is never created and tapping the type heading
        // shows a toast.
        if (modelBean.getData().size() > 0) {
          List<CompanyAccountBean> modelList = new ArrayList<>();
          // A leading entry with an empty id stands for "all templates" and is selected first, so
          // the list starts unfiltered by template.
          CompanyAccountBean accountBean = new CompanyAccountBean();
          accountBean.setId("");
          accountBean.setName("全部模板");
          accountBean.setBalance("");
          modelList.add(accountBean);
          for (ApproveModelBean.DataBean bean : modelBean.getData()) {
            CompanyAccountBean accountBean1 = new CompanyAccountBean();
            accountBean1.setId(bean.getId() + "");
            accountBean1.setName(bean.getName());
            // The balance field of the picker entry is used to carry the template's type code.
            accountBean1.setBalance(bean.getType() + "");
            modelList.add(accountBean1);
          }
          accountId = modelList.get(0).getId();
          accountName = modelList.get(0).getName();
          // The picker is rebuilt from this list, which now starts with the all entry.
          initAccountPicker(modelList);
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
    OfficeManagerModel.getInstance().getApproveModelList(token, type, status, modelObserver);
  }

  private void initAccountPicker(List<CompanyAccountBean> modelList) {
    accountPicker = new AccountPickerDialog(this, new AccountPickerDialog.AccountSelectListener() {
      @Override
      public void onSelect(CompanyAccountBean accountBean) {
        // Picking a template stores its id as the filter and reloads from page 1.
        accountId = accountBean.getId();
        accountName = accountBean.getName();

        tv_type.setText(accountBean.getName());
        approveList = new ArrayList<>();
        loadApproves(1, 10);
      }
    }, modelList);
    accountPicker.setSearchEnabled(true);
    accountPicker.setMultiSelect(false);
    accountPicker.setCancelable(true);

    // Shows the name of the currently selected entry on the type heading, which is "all templates"
    // right after loading.
    tv_type.setText(accountName);
  }

  @OnClick(R.id.tv_type)
  public void tv_type(){
    if(accountPicker != null){
      CompanyAccountBean accountBean = new CompanyAccountBean();
      accountBean.setId(accountId);
      accountBean.setName(accountName);
      // The current selection is passed in so the picker opens on it.
      accountPicker.show(accountBean);
    }else {
      ToastUtils.show("请先添加审批模板！");
    }
  }

  /**
   * Public so that code holding this activity can open a row's detail screen; the result comes
   * back through onActivityResult.
   */
  public void openDetail(String id) {
    Intent intent = new Intent(this, ApproveDetailActivity.class);
    intent.putExtra("id", id);
    startActivityForResult(intent, 1);
  }

  public void openEdit(String id) {
    Intent intent = new Intent(this, ApproveAddActivity.class);
    intent.putExtra("id", id);
    intent.putExtra("isEdit", true);
    startActivityForResult(intent, 1);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Runs only when the child screen finishes with result code 1 and returns an Intent.
    if(data != null && resultCode == 1){
      approveList = new ArrayList<>();
      // Reloads from page 1 with as many rows as were shown. For example, currentPage 2 asks for
      // 20 rows, and requestApproveList then sets currentPage back to 2.
      loadApproves(1, currentPage * 10);
    }
  }

  public void setWindowAlpha(float alpha) {
    // Changes the alpha of the whole activity window; the popup opens at 0.5 and is reset to 1.0
    // when it is dismissed.
    WindowManager.LayoutParams params = getWindow().getAttributes();
    params.alpha = alpha;
    getWindow().setAttributes(params);
  }

  /**
   * This override opens the delete confirmation for the given item id and does not show a toast.
   */
  @Override
  public void showToast(String id) {
    // The confirm listener is replaced on every call, so confirming deletes the item of the latest
    // call.
    TextView tv_confirm = confirmDialogView.findViewById(R.id.confirm);
    tv_confirm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        deleteApprove3(token, id);
      }
    });
    confirmDialog.show();
  }

  private void deleteApprove3(String token, String id) {
    showProgress("");
    BaseHttpObserver.disposeObserver(deleteObserver);
    // The response body is not read; any successful response counts as deleted.
    deleteObserver = new BaseHttpObserver<String>() {
      @Override
      public void next(String aBoolean, int count) {
        ToastUtils.show("删除成功！");
        confirmDialog.dismiss();
        approveList = new ArrayList<>();
        // Reloads the same number of rows that were shown before, so the list keeps its depth
        // after the removed row drops out.
        loadApproves(1, currentPage * 10);
      }

      @Override
      public void complete() {
        dismissProgress();
      }

      @Override
      public void error(ApiException e) {
        // On error the confirm dialog stays open, so the user can retry or cancel.
        ToastUtils.show(e.toString());
      }
    };
    OfficeManagerModel.getInstance().deleteApprove(token, id, deleteObserver);
  }
}
