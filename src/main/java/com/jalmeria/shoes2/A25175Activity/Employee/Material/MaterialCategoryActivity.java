/*
 * Shows the material category tree as a flat, expandable list and lets the user add, rename and
 * delete categories through two reusable dialogs. onCreate reads the stored token and company
 * code, then sets up pull-to-refresh, the adapter and both dialogs; the adapter's add, edit and
 * delete switches follow local permissions, and the adapter setup triggers the first load. Tapping
 * an item with children either inserts those children right after it or collapses its whole
 * subtree. Every successful add, edit or delete reloads the full tree from the server, and all
 * three share one observer field, so starting one replaces the previous one's observer.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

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
import com.jalmeria.shoes2.A25175Adapter.Material.SupplyCategoryAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.MaterialManagerModel;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.List;

public class MaterialCategoryActivity extends BaseActivity implements SupplyCategoryAdapter.Callback {
    @BindView(R.id.list)
    RecyclerView rv_list;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.add)
    TextView tv_add;

    /**
     * Centered confirmation dialog reused for every delete; showDeleteDialog rebinds its confirm
     * button to the chosen id each time.
     */
    private Dialog confirmDialog;

    /**
     * Single dialog shared by add and edit; each show method retitles it, toggles the parent rows
     * and rebinds confirm, so the mode opened last decides what confirm does.
     */
    private Dialog setDialog;
    private SupplyCategoryAdapter adapter;

    /**
     * Observer of the current tree load, kept so a new load can pass it to disposeObserver before
     * replacing it.
     */
    private BaseHttpObserver<List<ChildrenBean>> childrenObserver;
    private BaseHttpObserver<String> nameObserver;

    /**
     * Read once in onCreate and reused for every request on this screen.
     */
    private String token;
    private String companyCode;

    private View setView;
    private View confirmView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_category);

        // Binding must come before the init methods, since they all use the bound views.
        ButterKnife.bind(this);
        // A missing token yields null and a missing company code yields an empty string; both are
        // passed to requests as they are.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        companyCode = SpUtils.getInstance(this).getString("shoes_cmp", "");

        initRefresh();
        initAdapter();
        initDeleteDialog();
        initSetDialog();
    }

    /**
     * 初始化adater
     */
    private void initAdapter() {
        adapter = new SupplyCategoryAdapter(this);
        adapter.setActivity(this);
        // A non-null lookup means the permission is granted; without materialCateAdd, both the add
        // button and the adapter's add switch are turned off.
        if (LocalPermissionRepository.getInstance().findByPermission("materialCateAdd") != null) {
            adapter.setAddEnabled(true);
            tv_add.setVisibility(View.VISIBLE);
        } else {
            adapter.setAddEnabled(false);
            tv_add.setVisibility(View.GONE);
        }

        // The edit and delete switches follow the same null check, each on its own permission key.
        if (LocalPermissionRepository.getInstance().findByPermission("materialCateEdit") != null) {
            adapter.setEditEnabled(true);
        } else {
            adapter.setEditEnabled(false);
        }

        if (LocalPermissionRepository.getInstance().findByPermission("materialCateDelete") != null) {
            adapter.setDeleteEnabled(true);
        } else {
            adapter.setDeleteEnabled(false);
        }

        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(adapter);

        adapter.setOnItemClickListener(new SupplyCategoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only items with children react; a tap on a leaf changes nothing but still
                // refreshes the list.
                if (adapter.getData().get(position).getChildren().size() > 0) {
                    ChildrenBean data = adapter.getData().get(position);
                    // Expanding inserts only the direct children after the item, and grandchildren
                    // appear only when those children are tapped in turn. For example, tapping
                    // position 3 with 2 children puts them at positions 4 and 5.
                    if (!data.isOpen()) {
                        adapter.addData(data.getChildren(), position + 1);
                        data.setOpen(true);
                    } else if (data.isOpen()) {
                        //得到子项被删除的数据量
                        int removeNum = collapseChildren(data, true);
                        adapter.removeData(position + 1, removeNum);
                    }
                }
                // A full refresh after any tap, because insertions and removals shift every later
                // position.
                adapter.notifyDataSetChanged();
            }
        });

        // The first load runs here, after the adapter is attached, so the response has a list to
        // fill.
        loadClassify(token);
    }

    /**
     * 删除确认dialog
     */
    private void initDeleteDialog() {
        // The dialog width is the screen width minus 196 pixels, applied to the inflated root; for
        // example, a 1080-pixel screen gives 884.
        confirmView = View.inflate(this, R.layout.confirm_back, null);
        confirmDialog = new Dialog(this, R.style.BottomDialog);
        confirmDialog.setContentView(confirmView);
        ViewGroup.LayoutParams layoutParams = confirmView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - 196;
        confirmView.setLayoutParams(layoutParams);
        confirmDialog.getWindow().setGravity(Gravity.CENTER);
        confirmDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView cotent = confirmView.findViewById(R.id.content);
        cotent.setText("是否删除？\n\n注意：删除后不可恢复。");
        TextView cancle = confirmView.findViewById(R.id.cancle);
        // Cancel only closes the dialog; the confirm button is wired later by showDeleteDialog
        // with the id to delete.
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        });
    }

    /**
     * 初始化设置分类名称对话框
     */
    private void initSetDialog() {
        setView = View.inflate(this, R.layout.category_set, null);
        setDialog = new Dialog(this, R.style.BottomDialog);
        setDialog.setContentView(setView);
        ViewGroup.LayoutParams layoutParams = setView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - 196;
        setView.setLayoutParams(layoutParams);
        setDialog.getWindow().setGravity(Gravity.CENTER);
        setDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        setDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Found through the dialog because setView is its content; close dismisses the dialog
        // without sending anything.
        TextView close = setDialog.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setDialog.dismiss();
            }
        });
    }

    /**
     * 初始化刷新
     */
    public void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                loadClassify(token);

                // finishRefresh runs as soon as the request is issued, not when the response
                // arrives; the progress dialog from loadClassify covers the wait.
                refreshlayout.finishRefresh();
            }

        });
        // Load-more is off because each load replaces the whole tree through setData.
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * 展开后再点一次收缩自身，并且收缩其子项和子项的子项
     *
     * @param data
     * @param collapseSelf
     */
    private int collapseChildren(ChildrenBean data, boolean collapseSelf) {
        // Removes every descendant of data from the adapter's list and clears their open flags, so
        // a later expand starts with all of them closed. Returns the count of shown descendants at
        // every depth. For example, 2 children where one is open with 3 children gives 2 + 3 = 5.
        int removeNum = 0;
        if (data.getChildren().size() > 0) {
            List<ChildrenBean> childrens = data.getChildren();
            removeNum = removeNum + childrens.size();
            // Removes the direct children from the backing list by equality; deeper rows are
            // removed when the recursion reaches the open children.
            adapter.getData().removeAll(childrens);
            for (ChildrenBean childrenBean : childrens) {
                // Only open children have visible rows below them, so closed children are counted
                // but not descended into.
                if (childrenBean.isOpen()) {
                    childrenBean.setOpen(false);
                    // Passes false because the child's flag was already cleared just above.
                    int childremove = collapseChildren(childrenBean, false);
                    removeNum = removeNum + childremove;
                }
            }
        }
        if (collapseSelf) {
            data.setOpen(false);
        }

        return removeNum;
    }

    /**
     * 加载数据
     *
     * @param token
     */
    private void loadClassify(String token) {
        // Progress is shown before each load and hidden in complete.
        showProgress("");
        // The earlier observer is handed to disposeObserver before the field is overwritten, so
        // the field always refers to the latest request.
        BaseHttpObserver.disposeObserver(childrenObserver);
        childrenObserver = new BaseHttpObserver<List<ChildrenBean>>() {
            @Override
            public void next(List<ChildrenBean> childrenBeans, int count) {
                // An empty result hides the list and shows the empty label, but leaves the
                // adapter's old data in place.
                if (childrenBeans.size() > 0) {
                    // The shown list becomes exactly the returned items, replacing any inserted
                    // child rows from earlier expands.
                    adapter.setData(childrenBeans);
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
                // Failures are reported as a toast of the exception text.
                ToastUtils.show(e.toString());
            }
        };
        MaterialManagerModel.getInstance().getProdClassify(token, childrenObserver);
    }

    @OnClick({R.id.add})
    public void add() {
        // Adds at the root: parent id "0", a fixed parent label for the top of the tree, and level
        // "1".
        String parentId = "0";
        String lastName = "全部";
        String level = "1";
        showAddDialog(parentId,lastName,level);
    }

    /**
     * 新增分类
     */
    public void showAddDialog(String parentId, final String lastName, final String level) {
        TextView title = setDialog.findViewById(R.id.tv_title);
        title.setText("分类名称");

        // These two rows show the parent name; add makes them visible and edit hides them.
        final TextView tv = setDialog.findViewById(R.id.tv);
        final TextView tv_last = setDialog.findViewById(R.id.tv_last);

        tv_last.setText(lastName);

        tv.setVisibility(View.VISIBLE);
        tv_last.setVisibility(View.VISIBLE);

        final MyEditText et_title = setDialog.findViewById(R.id.et_title);
        // Cleared on every open so text from an earlier add or edit does not carry over.
        et_title.setText("");

        TextView confirm = setDialog.findViewById(R.id.confirm);
        // Setting a new listener replaces the one from the previous open, so confirm always uses
        // the parentId of this call.
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The name is read when confirm is tapped, not when the dialog opens.
                addClassify(token, companyCode, parentId, et_title.getText().toString(), "10");
            }
        });

        setDialog.show();
    }

    /**
     * 新增分类
     *
     * @param token
     * @param companyCode
     * @param parentcode
     * @param name
     */
    private void addClassify(final String token, String companyCode, String parentcode, String name, String level) {
        showProgress("");
        BaseHttpObserver.disposeObserver(nameObserver);
        nameObserver = new BaseHttpObserver<String>() {

            @Override
            public void next(String s, int count) {
                ToastUtils.show("新增成功！");
                // On success the whole tree is reloaded rather than the new node being inserted
                // locally.
                loadClassify(token);
            }

            @Override
            public void complete() {
                // The dialog and the progress indicator close in complete, after next has already
                // started the reload.
                setDialog.dismiss();
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        // The model takes the name before the parent code, which is the reverse of this method's
        // own parameter order.
        MaterialManagerModel.getInstance().addProductClassify(token, companyCode, name, parentcode, level, nameObserver);
    }

    /**
     * 编辑分类
     */
    public void showEditDialog(final String id, final String name, String parentId, String parentName, String oldLevel) {
        TextView title = setDialog.findViewById(R.id.tv_title);
        title.setText("编辑分类名称");

        final TextView tv_last = setDialog.findViewById(R.id.tv_last);
        final TextView tv = setDialog.findViewById(R.id.tv);
        tv_last.setVisibility(View.GONE);
        tv.setVisibility(View.GONE);

        final MyEditText et_title = setDialog.findViewById(R.id.et_title);
        // Pre-filled with the current name so the user edits it in place.
        et_title.setText(name);

        TextView confirm = setDialog.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the id and the new name are sent with the edit.
                editClassify(token, id, et_title.getText().toString());
            }
        });

        setDialog.show();
    }

    /**
     * 编辑分类
     *
     * @param token
     * @param code
     * @param name
     */
    private void editClassify(String token, final String code, String name) {
        showProgress("");
        // Shares nameObserver with add and delete, so an edit started while an add is pending
        // hands that add's observer to disposeObserver.
        BaseHttpObserver.disposeObserver(nameObserver);
        nameObserver = new BaseHttpObserver<String>() {

            @Override
            public void next(String s, int count) {
                ToastUtils.show("编辑成功！");
                loadClassify(token);
            }

            @Override
            public void complete() {
                setDialog.dismiss();
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        MaterialManagerModel.getInstance().editProductClassify(token, code, name, nameObserver);
    }

    /**
     * 删除分类
     *
     * @param id
     */
    public void showDeleteDialog(final String id) {
        // confirm is looked up in confirmView and rebound on each call, so the dialog deletes
        // whichever id was passed last.
        TextView confirm = confirmView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteClassify(token, id);
            }
        });
        confirmDialog.show();
    }

    /**
     * 删除分类
     *
     * @param token
     * @param id
     */
    private void deleteClassify(String token, String id) {
        showProgress("");
        BaseHttpObserver.disposeObserver(nameObserver);
        nameObserver = new BaseHttpObserver<String>() {

            @Override
            public void next(String s, int count) {
                ToastUtils.show("删除成功！");
                loadClassify(token);
            }

            @Override
            public void complete() {
                // Closes the confirmation once the delete call completes.
                confirmDialog.dismiss();
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        MaterialManagerModel.getInstance().deleteProductClassify(token, id, nameObserver);
    }

    /**
     * Takes a View so it matches the click-handler signature; it only ends the activity.
     */
    public void back(View view) {
        finish();
    }
}
