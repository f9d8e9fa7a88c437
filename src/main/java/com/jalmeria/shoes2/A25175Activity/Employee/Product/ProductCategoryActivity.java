/*
 * Shows the company's product categories as an expandable tree in a RecyclerView whose adapter
 * holds a flat list of the visible rows. Tapping a row with children inserts them below it or
 * removes all its visible descendants. Add, edit and delete go through two dialogs built once in
 * onCreate, send a request through saveObserver, and reload the whole tree on success. Stored
 * permissions decide whether the add button shows and whether the adapter allows add, edit and
 * delete. The show*Dialog methods reuse the dialogs built in onCreate, so they rely on
 * initCategoryDialog and initDeleteDialog having already run.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Product;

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
import com.jalmeria.shoes2.A25175Adapter.Product.ProductAdapter2;
import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.ProductManagerModel;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.List;

/**
 * 添加、编辑、删除
 * 点击分类
 */
public class ProductCategoryActivity extends BaseActivity {

    /**
     * These four fields are filled by ButterKnife.bind in onCreate and stay null until then, so
     * initRefresh and initList must run after binding.
     */
    @BindView(R.id.list)
    RecyclerView rv_list;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.add)
    TextView tv_add;

    /**
     * Holds the flat list of rows now on screen; expanding and collapsing edits this list in place
     * rather than reloading.
     */
    private ProductAdapter2 adapter;
    /**
     * Kept so that each new load can dispose the request still running before it.
     */
    private BaseHttpObserver<List<ChildrenBean>> listObserver;
    /**
     * Both are read once in onCreate; token is null when no value is stored, and company falls
     * back to "".
     */
    private String token, company;

    /**
     * One dialog serves both add and edit; each show call rewrites its title, visible labels, text
     * and confirm listener.
     */
    private Dialog categoryDialog;
    private View categoryView;//编辑添加view

    private Dialog deleteDialog;
    private View deleteView;//删除view
    /**
     * Add, edit and delete all share this observer, so starting one of them disposes any save
     * request still pending.
     */
    private BaseHttpObserver<String> saveObserver;

    /**
     * On success it shows a toast and reloads the whole tree for cmpId instead of patching the
     * adapter; complete closes the add/edit dialog and hides the progress indicator.
     */
    private void addClassify(String token, String cmpId, String parentId, String classifyName, String classifyType, String classifyGrade) {
        showProgress("");
        BaseHttpObserver.disposeObserver(saveObserver);
        saveObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String o, int count) {
                ToastUtils.showToast("新增成功！");
                loadClassify(token, cmpId);
            }

            @Override
            public void complete() {
                categoryDialog.dismiss();
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                // Errors only show a toast here, so the dialog keeps the typed name.
                ToastUtils.showToast(e.toString());
            }
        };
        ProductManagerModel.getInstance().addProductClassify(token, cmpId, parentId, classifyName, classifyType, classifyGrade, saveObserver);
    }

    /**
     * Works like addClassify but closes the delete dialog; the reload uses the company field
     * because no company id is passed in.
     */
    private void deleteClassify(String token, String classifyId) {
        showProgress("");
        BaseHttpObserver.disposeObserver(saveObserver);
        saveObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String o, int count) {
                ToastUtils.showToast("删除成功！");
                loadClassify(token, company);
            }

            @Override
            public void complete() {
                deleteDialog.dismiss();
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        ProductManagerModel.getInstance().deleteProductClassify(token, classifyId, saveObserver);
    }

    /**
     * Sends the edited name with the id, parent id, type and grade it was given, then reloads the
     * tree the same way addClassify does.
     */
    private void editClassify(String token, String cmpId, String classifyId, String parentId, String classifyName, String classifyType, String classifyGrade) {
        showProgress("");
        BaseHttpObserver.disposeObserver(saveObserver);
        saveObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String o, int count) {
                ToastUtils.showToast("编辑成功！");
                loadClassify(token, cmpId);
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
        ProductManagerModel.getInstance().editProductClassify(token, cmpId, classifyId, parentId, classifyName, classifyType, classifyGrade, saveObserver);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_category);
        ButterKnife.bind(this);
        // Preferences are read before initList, because initList starts the first load with these
        // values.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        company = SpUtils.getInstance(this).getString("shoes_cmp", "");
        // The dialogs are built after the first load has started; loadClassify does not touch
        // them, so this order works.
        initRefresh();
        initList();
        initDeleteDialog();
        initCategoryDialog();
    }


    public void back(View v) {
        finish();
    }

    private void initCategoryDialog() {
        categoryView = View.inflate(this, R.layout.category_set, null);
        categoryDialog = new Dialog(this, R.style.BottomDialog);
        categoryDialog.setContentView(categoryView);
        ViewGroup.LayoutParams layoutParams = categoryView.getLayoutParams();
        // The dialog is the screen width minus 196 pixels, so a 1080 px wide screen gives an 884
        // px wide dialog.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - 196;
        categoryView.setLayoutParams(layoutParams);
        categoryDialog.getWindow().setGravity(Gravity.CENTER);
        categoryDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // A transparent window background lets only the inflated layout's own background show.
        categoryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置背景透明
        // The close button dismisses without saving, and the entered text is left in the field
        // until the next show call resets it.
        TextView close = categoryDialog.findViewById(R.id.close);//关闭图标
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryDialog.dismiss();
            }
        });
    }


    private void initDeleteDialog() {
        deleteView = View.inflate(this, R.layout.confirm_back, null);
        deleteDialog = new Dialog(this, R.style.BottomDialog);
        deleteDialog.setContentView(deleteView);
        ViewGroup.LayoutParams layoutParams = deleteView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - 196;
        deleteView.setLayoutParams(layoutParams);
        deleteDialog.getWindow().setGravity(Gravity.CENTER);
        deleteDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置背景透明
        TextView content = deleteView.findViewById(R.id.content);
        // The message is set once here; showDeleteDialog only rebinds the confirm button.
        content.setText("是否删除？\n\n注意：删除后不可恢复。");
        TextView cancle = deleteView.findViewById(R.id.cancle);//关闭图标
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
    }

    /**
     * Pull-to-refresh reloads the tree. finishRefresh runs right away rather than when the request
     * ends, so the header closes while the progress indicator is still up.
     */
    public void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadClassify(token, company);
                refreshLayout.finishRefresh();
            }
        });
        // Load-more is turned off because the whole tree arrives in a single request.
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * Each permission enables its feature only when findByPermission returns a non-null entry;
     * without "proCategoryAdd" the add button is hidden as well.
     */
    private void initList() {
        adapter = new ProductAdapter2(this);
        adapter.setActivity(this);

        if (LocalPermissionRepository.getInstance().findByPermission("proCategoryAdd") != null) {
            adapter.setCanAdd(true);
            tv_add.setVisibility(View.VISIBLE);
        } else {
            adapter.setCanAdd(false);
            tv_add.setVisibility(View.GONE);
        }
        if (LocalPermissionRepository.getInstance().findByPermission("proCategoryEdit") != null) {
            adapter.setCanEdit(true);
        } else {
            adapter.setCanEdit(false);
        }
        if (LocalPermissionRepository.getInstance().findByPermission("proCategoryDelete") != null) {
            adapter.setCanDelete(true);
        } else {
            adapter.setCanDelete(false);
        }
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new ProductAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only rows with children react. A closed row at position 2 with 3 children gets
                // them inserted at positions 3, 4 and 5 and is marked open. An open row has its
                // visible descendants counted by collapseChildren, and that count is passed to
                // removeData starting at position + 1.
                if (adapter.getData().get(position).getChildren().size() > 0) {
                    ChildrenBean data = adapter.getData().get(position);
                    if (!data.isOpen()) {
                        List<ChildrenBean> mData = data.getChildren();
                        adapter.addData(mData, position + 1);
                        data.setOpen(true);
                    } else if (data.isOpen()) {
                        int removeCount = collapseChildren(data, true);
                        adapter.removeData(position + 1, removeCount);
                    }
                }
                // Runs after every click, including clicks on rows without children.
                adapter.notifyDataSetChanged();
            }
        });

        loadClassify(token, company);
    }

    /**
     * Each call disposes the previous list request, so only the latest response reaches the
     * adapter.
     */
    private void loadClassify(String token, String company) {
        showProgress("");
        BaseHttpObserver.disposeObserver(listObserver);
        listObserver = new BaseHttpObserver<List<ChildrenBean>>() {
            @Override
            public void next(List<ChildrenBean> list, int count) {
                // An empty result hides the list and shows the empty view but does not clear the
                // adapter's old data.
                if (list.size() > 0) {
                    adapter.setData(list);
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
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        ProductManagerModel.getInstance().getProdClassify(token, company, listObserver);
    }


    /**
     * Returns how many rows are shown below data, counting the children of open nodes only:
     * 2 children, one open with 3 children of its own, gives 5. Only the top call (isRoot) closes data
     * itself; deeper nodes are closed by their parent's loop.
     */
    private int collapseChildren(ChildrenBean data, boolean isRoot) {
        int count = 0;
        if (data.getChildren().size() > 0) {//如果还有下级

            List<ChildrenBean> childrenList = data.getChildren();
            count += childrenList.size();
            //移除数据源中不显示的数据
            adapter.getData().removeAll(childrenList);
            for (ChildrenBean child : childrenList) {
                // Only open children recurse, because a closed child's descendants were never
                // inserted into the list.
                if (child.isOpen()) {
                    child.setOpen(false);
                    count += collapseChildren(child, false);
                }
            }
        }
        if (isRoot) {
            data.setOpen(false);
        }
        return count;
    }

    /**
     * 显示新增弹框
     */
    public void showAddDialog(final String parentId2, String lastName, final String level) {
        // Add mode: shows the parent's name and the current-level label, clears the input, and
        // binds confirm to addClassify with type "10" and the given level.
        final TextView title = categoryDialog.findViewById(R.id.tv_title);//标题
        title.setText("分类名称");
        final TextView tvLast = categoryDialog.findViewById(R.id.tv_last);//上一层名称

        TextView tv = categoryDialog.findViewById(R.id.tv);//当前层

        tvLast.setText(lastName);

        // showEditDialog hides these two views, so add mode must make them visible again.
        tv.setVisibility(View.VISIBLE);
        tvLast.setVisibility(View.VISIBLE);

        final MyEditText etTitle = categoryDialog.findViewById(R.id.et_title);//当前层名称
        etTitle.setText("");
        TextView confirm = categoryDialog.findViewById(R.id.confirm);//确认
        // setOnClickListener replaces the listener from the previous show, and the name is read
        // when confirm is clicked, not when the dialog opens.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addClassify(token, company, parentId2, etTitle.getText().toString(), "10", level);
            }
        });
        categoryDialog.show();

    }

    /**
     * Edit mode hides the parent labels, fills in the old name, and on confirm sends the original
     * parent id and grade with the new name; the type argument is ignored and "10" is sent
     * instead.
     */
    public void showEditDialog(final String id, String oldName, final String o_parent_id, String o_classify_type, final String o_grade_id) {

        ((TextView) categoryDialog.findViewById(R.id.tv_title)).setText("编辑分类名称");
        TextView tvLast = categoryDialog.findViewById(R.id.tv_last);//上一层名称

        tvLast.setVisibility(View.GONE);

        TextView tv = categoryDialog.findViewById(R.id.tv);//当前层

        tv.setVisibility(View.GONE);
        final MyEditText etTitle = categoryDialog.findViewById(R.id.et_title);//当前层名称
        etTitle.setText(oldName);
        TextView confirm = categoryDialog.findViewById(R.id.confirm);//确认
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editClassify(token, company, id, o_parent_id, etTitle.getText().toString(), "10", o_grade_id);
            }
        });
        categoryDialog.show();
    }

    public void showDeleteDialog(final String classifyId) {

        // The confirm button is rebound on every call so that it deletes the id from the latest
        // request.
        TextView confirm = deleteView.findViewById(R.id.confirm);//确认
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteClassify(token, classifyId);
            }
        });
        deleteDialog.show();
    }

    @OnClick(R.id.add)
    public void add() {
        // The add button passes fixed values: parent id "0", parent label "全部" and level "1".
        showAddDialog("0", "全部", "1");
    }
}
