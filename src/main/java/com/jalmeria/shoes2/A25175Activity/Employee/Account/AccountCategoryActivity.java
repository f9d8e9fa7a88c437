/*
 * Manages payment classification entries shown as an expandable tree in a RecyclerView, with add,
 * edit and delete through two reusable dialogs. onCreate reads the token and company code from
 * SpUtils, then sets up pull-to-refresh, the adapter (which also starts the first load) and both
 * dialogs. The public showAddDialog, showEditDialog and showDeleteDialog methods each rebind the
 * confirm button for one row and lead to addCategory, editCategory or deleteCategory, which share
 * one request observer and reload the whole list on success. Expansion state lives in each
 * ChildrenBean's open flag, and expanded children are spliced into the adapter's flat data list
 * right after their parent.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Account;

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
import com.jalmeria.shoes2.A25175Adapter.Account.AccountAdapter2;
import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.AccountManagerModel;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.List;

public class AccountCategoryActivity extends BaseActivity {
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.list)
    RecyclerView rv_list;
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.add)
    TextView tv_add;
    /**
     * Holds a flat list. Top-level entries come from the server, and children of open groups are
     * inserted directly after their parent row.
     */
    private AccountAdapter2 categoryAdapter;
    /**
     * Default null when no token was saved; it is passed unchanged to every request.
     */
    private String token;
    /**
     * Defaults to an empty string when no company code was saved.
     */
    private String cmpCode;
    /**
     * Both dialogs are built once in onCreate and reused. The show methods only reconfigure their
     * contents and confirm listeners.
     */
    private Dialog deleteConfirmDialog;
    private View deleteConfirmView;
    private Dialog categoryDialog;
    private View categoryView;

    /**
     * Disposed before each new list request, so only the latest response updates the list. It is
     * also disposed in onDestroy.
     */
    private BaseHttpObserver<List<ChildrenBean>> categoryListObserver;
    /**
     * Shared by add, edit and delete. Starting any one of them disposes whichever of the three is
     * still pending.
     */
    private BaseHttpObserver<String> operationObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_category);
        ButterKnife.bind(this);
        // Must be read before setupAdapter, because that method starts the first load with these
        // values.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        cmpCode = SpUtils.getInstance(this).getString("shoes_cmp", "");
        initRefresh();
        setupAdapter();
        initDeleteDialog();
        initCategoryDialog();
    }

    /**
     * Shows progress, drops any pending operation, then posts the new entry. On success the full
     * list is reloaded from the server rather than patched locally.
     */
    private void addCategory(String token, String cmpCode, String parentId, String name, String classifyType, String orderNO) {
        showProgress("");
        BaseHttpObserver.disposeObserver(operationObserver);
        operationObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String s, int count) {
                ToastUtils.showToast("新增成功！");
                // loadCategories uses its own observer and progress call, so reloading here does
                // not dispose the operation that just succeeded.
                loadCategories(token, cmpCode);
            }

            @Override
            public void complete() {
                // Closes the shared add/edit dialog. Because this runs in complete and not in
                // error, a failed request leaves the dialog open with the typed name.
                categoryDialog.dismiss();
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                // Only shows the message. The dialog and the progress indicator are not dismissed
                // in this callback.
                ToastUtils.showToast(e.toString());
            }
        };
        AccountManagerModel.getInstance().addPaymentClassify(token, cmpCode, parentId, name, classifyType, orderNO, operationObserver);
    }

    /**
     * Same flow as addCategory. complete closes the delete confirmation instead of the form
     * dialog.
     */
    private void deleteCategory(String token, String fundClassifyId) {
        showProgress("");
        BaseHttpObserver.disposeObserver(operationObserver);
        operationObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String s, int count) {
                ToastUtils.showToast("删除成功！");
                loadCategories(token, cmpCode);
            }

            @Override
            public void complete() {
                deleteConfirmDialog.dismiss();
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        AccountManagerModel.getInstance().deletePaymentClassify(token, fundClassifyId, operationObserver);
    }

    /**
     * parentId and orderNO are passed through unchanged, so an edit here only changes the name
     * text; classifyType comes from the caller.
     */
    private void editCategory(String token, String cmpCode, String fundClassifyId, String parentId, String name, String classifyType, String orderNO) {
        showProgress("");
        BaseHttpObserver.disposeObserver(operationObserver);
        operationObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String s, int count) {
                ToastUtils.showToast("编辑成功！");
                loadCategories(token, cmpCode);
            }

            @Override
            public void complete() {
                categoryDialog.dismiss();
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        AccountManagerModel.getInstance().editPaymentClassify(token, cmpCode, fundClassifyId, parentId, name, classifyType, orderNO, operationObserver);
    }


    // Removes all expanded descendants of the group from the list and returns how many were removed
    private int collapseChildren(ChildrenBean group, boolean closeItself) {
        // Example: open group A has children B (open, with two children) and C (closed). The count
        // becomes 2 for B and C, plus 2 from recursing into B, giving 4. A group with no children
        // returns 0.
        int count = 0;
        if (group.getChildren().size() > 0) {
            List<ChildrenBean> children = group.getChildren();
            count = count + children.size();
            // removeAll drops every element of the list that equals any direct child, not just the
            // positions right after the group.
            categoryAdapter.getData().removeAll(children);
            for (ChildrenBean bean :
                    children) {
                // Only open children have their own descendants in the list, so closed ones are
                // not visited.
                if (bean.isOpen()) {
                    bean.setOpen(false);
                    // Passes false because the child's flag was already cleared on the line above.
                    count = count + collapseChildren(bean, false);
                }
            }
        }

        if (closeItself) {
            group.setOpen(false);
        }

        return count;
    }

    /**
     * Shows progress, replaces any pending list request, and on a non-empty result swaps in the
     * server list as the adapter's data. Rows that were expanded are lost because the new list
     * holds only what the server sent.
     */
    private void loadCategories(String token, String cmpCode) {
        showProgress("");
        BaseHttpObserver.disposeObserver(categoryListObserver);
        categoryListObserver = new BaseHttpObserver<List<ChildrenBean>>() {
            @Override
            public void next(List<ChildrenBean> categories, int count) {
                // On an empty result the adapter data is left as it was and only the list's
                // visibility changes to reveal the empty message.
                if (categories.size() > 0) {
                    categoryAdapter.setData(categories);
                    categoryAdapter.notifyDataSetChanged();
                    rv_list.setVisibility(View.VISIBLE);
                    tv_empty.setVisibility(View.GONE);
                } else {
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
                ToastUtils.showToast(e.toString());
            }
        };
        AccountManagerModel.getInstance().getPaymentClassify(token, cmpCode, categoryListObserver);

    }

    /**
     * Each of the three permissions turns the matching adapter action on when findByPermission
     * returns non-null. The add permission also shows or hides the top add button.
     */
    private void setupAdapter() {
        categoryAdapter = new AccountAdapter2(this);
        categoryAdapter.setActivity(this);
        if (LocalPermissionRepository.getInstance().findByPermission("finCategoryAdd")!=null){
            categoryAdapter.setAddEnabled(true);
            tv_add.setVisibility(View.VISIBLE);
        }else {
            categoryAdapter.setAddEnabled(false);
            tv_add.setVisibility(View.GONE);
        }
        if (LocalPermissionRepository.getInstance().findByPermission("finCategoryEdit")!=null){
            categoryAdapter.setEditEnabled(true);
        }else {
            categoryAdapter.setEditEnabled(false);
        }

        if (LocalPermissionRepository.getInstance().findByPermission("finCategoryDelete")!=null){
            categoryAdapter.setDeleteEnabled(true);
        }else {
            categoryAdapter.setDeleteEnabled(false);
        }
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(categoryAdapter);
        // Only rows with children react. A closed group gets its direct children inserted after it
        // and is marked open; an open group has its expanded subtree removed by collapseChildren.
        categoryAdapter.setOnItemClickListener(new AccountAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (categoryAdapter.getData().get(position).getChildren().size() > 0) {
                    ChildrenBean group = categoryAdapter.getData().get(position);
                    if (!group.isOpen()) {
                        categoryAdapter.insertItems(group.getChildren(), position + 1);
                        group.setOpen(true);
                    } else if (group.isOpen()) {
                        // The count from collapseChildren becomes the length of the range removed
                        // after the clicked row.
                        categoryAdapter.removeRange(position + 1, collapseChildren(group, true));
                    }
                }
                // Runs for every click, including rows without children.
                categoryAdapter.notifyDataSetChanged();


            }
        });
        // First load of the list; this is why onCreate reads the token and company code before
        // calling setupAdapter.
        loadCategories(token, cmpCode);
    }

    /**
     * Builds the centred delete confirmation with a transparent background. Its width is the
     * screen width minus 196 pixels (for example, 1080 becomes 884). Only cancel is bound here;
     * showDeleteDialog binds confirm for each item.
     */
    private void initDeleteDialog() {
        deleteConfirmView = View.inflate(this, R.layout.confirm_back, null);
        deleteConfirmDialog = new Dialog(this, R.style.BottomDialog);
        deleteConfirmDialog.setContentView(deleteConfirmView);
        ViewGroup.LayoutParams layoutParams = deleteConfirmView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - 196;
        deleteConfirmView.setLayoutParams(layoutParams);
        deleteConfirmDialog.getWindow().setGravity(Gravity.CENTER);
        deleteConfirmDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        deleteConfirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tv_content = deleteConfirmView.findViewById(R.id.content);

        tv_content.setText("是否删除？\n\n注意：删除后不可恢复。");
        TextView tv_cancle = deleteConfirmView.findViewById(R.id.cancle);

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteConfirmDialog.dismiss();
            }
        });
    }

    /**
     * Builds the dialog shared by add and edit with the same width and window setup as the delete
     * dialog. Only the close button is bound here; title, fields and confirm are set by
     * showAddDialog and showEditDialog.
     */
    private void initCategoryDialog() {
        categoryView = View.inflate(this, R.layout.category_set, null);
        categoryDialog = new Dialog(this, R.style.BottomDialog);
        categoryDialog.setContentView(categoryView);
        ViewGroup.LayoutParams layoutParams = categoryView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - 196;
        categoryView.setLayoutParams(layoutParams);
        categoryDialog.getWindow().setGravity(Gravity.CENTER);
        categoryDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        categoryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Looked up through the dialog, which works because its content view was set above.
        TextView tv_close = categoryDialog.findViewById(R.id.close);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryDialog.dismiss();
            }
        });
    }

    public void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this)); // 下拉刷新头设置
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                loadCategories(token, cmpCode);
                refreshlayout.finishRefresh();
            }
        });
        // The list arrives whole in one response, so there is nothing further to page in.
        refreshLayout.setEnableLoadMore(false);
    }

    public void back(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Both pending requests are disposed before the activity is torn down.
        BaseHttpObserver.disposeObserver(categoryListObserver);
        BaseHttpObserver.disposeObserver(operationObserver);
        super.onDestroy();
    }

    /**
     * Puts the shared dialog into add mode: it shows the parent label rows, writes parentName,
     * clears the input and replaces the confirm listener. The new listener captures this call's
     * parentId and orderNO and sends classifyType "10".
     */
    public void showAddDialog(String parentId, String parentName, String orderNO) {
        TextView tv_title = categoryDialog.findViewById(R.id.tv_title);
        tv_title.setText("分类名称");
        TextView tv_type = categoryDialog.findViewById(R.id.tv);
        TextView tv = categoryDialog.findViewById(R.id.tv_last);
        tv.setText(parentName);
        tv_type.setVisibility(View.VISIBLE);
        tv.setVisibility(View.VISIBLE);
        MyEditText et_title = categoryDialog.findViewById(R.id.et_title);
        et_title.setText("");
        TextView tv_confirm = categoryDialog.findViewById(R.id.confirm);
        // Setting a new listener replaces the one from any earlier add or edit call, so confirm
        // always uses the latest arguments.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCategory(token, cmpCode, parentId, et_title.getText().toString(), "10", orderNO);
            }
        });
        categoryDialog.show();
    }

    /**
     * Replaces the confirm listener on each call, so confirming deletes only the id from the most
     * recent call.
     */
    public void showDeleteDialog(String fundClassifyId) {
        TextView tv_confirm = deleteConfirmView.findViewById(R.id.confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCategory(token, fundClassifyId);
            }
        });
        deleteConfirmDialog.show();
    }

    /**
     * Puts the shared dialog into edit mode. It hides the parent rows that add mode shows and
     * pre-fills the current name. The confirm listener sends fundClassifyId, parentId and orderNO
     * with classifyType "10".
     */
    public void showEditDialog(String fundClassifyId, String name, String parentId,String parentName, String orderNO) {
        TextView tv_title = categoryDialog.findViewById(R.id.tv_title);
        tv_title.setText("编辑分类名称");
        TextView tv = categoryDialog.findViewById(R.id.tv_last);
        TextView tv_type = categoryDialog.findViewById(R.id.tv);
        tv.setVisibility(View.GONE);
        tv_type.setVisibility(View.GONE);
        MyEditText et_title = categoryDialog.findViewById(R.id.et_title);
        et_title.setText(name);
        TextView tv_confirm = categoryDialog.findViewById(R.id.confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editCategory(token, cmpCode, fundClassifyId, parentId, et_title.getText().toString(), "10", orderNO);
            }
        });
        categoryDialog.show();
    }

    @OnClick(R.id.add)
    public void add() {
        showAddDialog("0","全部","1");
    }

}
