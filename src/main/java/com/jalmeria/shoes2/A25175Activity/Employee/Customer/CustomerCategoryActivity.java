/*
 * Shows the company's customer categories as an expandable tree in a RecyclerView and lets the
 * user add, rename and delete them through two reusable dialogs. onCreate reads the saved token
 * and company id, then wires pull-to-refresh, builds the list and starts the first load, and
 * builds the dialogs. Each add, edit or delete goes through the shared operationObserver; on
 * success it reloads the whole tree through loadCategories. Taps on rows insert or remove children
 * directly in the adapter's item list. Which row actions the adapter offers depends on entries in
 * LocalPermissionRepository.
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
import com.jalmeria.shoes2.A25175Adapter.Customer.CategoryAdapter2;
import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.CustomerManagerModel;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.List;

public class CustomerCategoryActivity extends BaseActivity {

    private String token;
    private String companyId;
    /**
     * Both dialogs are built once in onCreate and reused; categoryDialog serves both add and edit,
     * and is reconfigured on every show.
     */
    private Dialog deleteDialog, categoryDialog;
    private View confirmDeleteView, categorySetView;
    private CategoryAdapter2 categoryAdapter;
    /**
     * Kept so that each new request of the same kind first disposes the previous one, and a stale
     * response cannot overwrite newer results.
     */
    private BaseHttpObserver<List<ChildrenBean>> childrenObserver;
    private BaseHttpObserver<String> operationObserver;

    @BindView(R.id.list)
    RecyclerView rv_list;
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    /**
     * Only the dialog's confirm button calls this, through showDeleteDialog. The reload on success
     * uses the companyId field, because this method takes no company id.
     */
    private void deleteCategory(String token, String classifyId) {
        showProgress("");
        // All three mutations share operationObserver, so starting one disposes any add, edit or
        // delete still in flight.
        BaseHttpObserver.disposeObserver(operationObserver);
        operationObserver = new BaseHttpObserver<String>() {

            @Override
            public void next(String msg, int count) {
                ToastUtils.showToast("删除成功！");
                loadCategories(token, companyId);
            }

            @Override
            public void complete() {
                // Closing the dialog and the progress indicator here, not in next, keeps both from
                // staying open after the stream ends.
                deleteDialog.dismiss();
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        CustomerManagerModel.getInstance().deleteCustomerClassify(
                token, classifyId, operationObserver);
    }

    /**
     * Follows the same sequence as deleteCategory: progress, dispose, request, toast and reload on
     * success. It closes categoryDialog instead, since editing uses that dialog.
     */
    private void editCategory(String token, String companyId, String classifyId, String parentId,
                              String classifyName, String order, String type) {
        showProgress("");
        BaseHttpObserver.disposeObserver(operationObserver);
        operationObserver = new BaseHttpObserver<String>() {

            @Override
            public void next(String msg, int count) {
                ToastUtils.showToast("编辑成功！");
                loadCategories(token, companyId);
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
        CustomerManagerModel.getInstance().editCustomerClassify(
                token, companyId, classifyId, parentId, classifyName, order, type, operationObserver);
    }

    /**
     * Same flow as editCategory, but there is no classify id: the new entry sits under parentId,
     * and the server assigns its id.
     */
    private void addCategory(String token, String companyId, String parentId, String classifyName,
                             String order, String type) {
        showProgress("");
        BaseHttpObserver.disposeObserver(operationObserver);
        operationObserver = new BaseHttpObserver<String>() {

            @Override
            public void next(String msg, int count) {
                ToastUtils.showToast("新增成功！");
                loadCategories(token, companyId);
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
        CustomerManagerModel.getInstance().addCustomerClassify(
                token, companyId, parentId, classifyName, order, type, operationObserver);
    }

    // Removes all descendants of the given item from the list and returns how many were removed
    private int collapseChildren(ChildrenBean bean, boolean isFirst) {
        // Every nested level is removed and its open flag is cleared, so re-expanding a parent
        // shows only its direct children. Example: a parent with 2 children, one of which is open
        // with 3 more, returns 5. The caller uses that count as the removed range below the parent.
        int recursion = 0;
        // getChildren() is dereferenced without a null check, so every bean in the list must carry
        // a list, even an empty one.
        if (bean.getChildren().size() > 0) {
            List<ChildrenBean> list = bean.getChildren();

            recursion += list.size();
            // Only direct children are removed here. Deeper rows are in the list only when their
            // parent was open, which is why the loop below recurses just into open children.
            categoryAdapter.getItems().removeAll(list);
            for (ChildrenBean data : list) {
                if (data.isOpen()) {
                    data.setOpen(false);
                    recursion += collapseChildren(data, false);
                }
            }
        }
        // Only the outermost call clears the tapped bean's own flag; nested beans have theirs
        // cleared in the loop before recursing.
        if (isFirst) {
            bean.setOpen(false);
        }
        return recursion;
    }

    /**
     * Fetches the category tree for the company and swaps it into the adapter. An empty result
     * hides the list and shows tv_empty, but it leaves the adapter's old items in place.
     */
    private void loadCategories(String token, String companyId) {
        showProgress("");
        // Disposing first means that a pull-to-refresh during a post-mutation reload keeps only
        // the latest response.
        BaseHttpObserver.disposeObserver(childrenObserver);
        childrenObserver = new BaseHttpObserver<List<ChildrenBean>>() {

            @Override
            public void next(List<ChildrenBean> childrenBeans, int count) {
                if (childrenBeans.size() > 0) {
                    // The list is replaced wholesale, so any rows expanded earlier are lost until
                    // the user taps them again.
                    categoryAdapter.setItems(childrenBeans);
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
        CustomerManagerModel.getInstance().getCustomerClassify(token, companyId, childrenObserver);
    }

    /**
     * Sets up the adapter and its per-action visibility flags. Each flag is on only when the
     * matching permission key has an entry in LocalPermissionRepository. The method then attaches
     * the expand/collapse handler and triggers the first load.
     */
    private void setupList() {
        categoryAdapter = new CategoryAdapter2(this);
        // The adapter receives this activity, whose public show*Dialog methods are the row-level
        // entry points for add, edit and delete.
        categoryAdapter.setActivity(this);
        if (LocalPermissionRepository.getInstance().findByPermission("cuCategoryAdd") != null) {
            categoryAdapter.setShowAdd(true);
        } else {
            categoryAdapter.setShowAdd(false);
        }
        if (LocalPermissionRepository.getInstance().findByPermission("cuCategoryEdit") != null) {
            categoryAdapter.setShowEdit(true);
        } else {
            categoryAdapter.setShowEdit(false);
        }
        if (LocalPermissionRepository.getInstance().findByPermission("cuCategoryDelete") != null) {
            categoryAdapter.setShowDelete(true);
        } else {
            categoryAdapter.setShowDelete(false);
        }
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(categoryAdapter);

        categoryAdapter.setOnItemClickListener(new CategoryAdapter2.CategoryItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A row without children changes nothing but still falls through to the full
                // notify below.
                if (categoryAdapter.getItems().get(position).getChildren().size() > 0) {
                    ChildrenBean data = categoryAdapter.getItems().get(position);
                    if (!data.isOpen()) {
                        // Children go directly below the parent. Example: tapping position 3 with
                        // 2 children puts them at positions 4 and 5.
                        categoryAdapter.insertItems(data.getChildren(), position + 1);
                        data.setOpen(true);
                    } else if (data.isOpen()) {
                        // collapseChildren returns how many rows it removed. Example: a count of 5
                        // for a parent at position 3 means positions 4 to 8 were removed.
                        categoryAdapter.notifyItemsRemoved(position + 1, collapseChildren(data, true));
                    }
                }
                // A full redraw follows either branch, so the open/closed state shown on every row
                // stays in line with the beans.
                categoryAdapter.notifyDataSetChanged();
            }
        });
        loadCategories(token, companyId);
    }

    @OnClick(R.id.add)
    public void add() {
        // Opens the add dialog from the screen's add button with fixed values: parent id "0",
        // label "全部" and type "1".
        showAddDialog("0", "全部", "1");
    }

    /**
     * Builds the delete confirmation once. Its confirm listener is set later, in showDeleteDialog,
     * because the target id changes on each use.
     */
    private void initDeleteDialog() {
        confirmDeleteView = View.inflate(this, R.layout.confirm_back, null);
        deleteDialog = new Dialog(this, R.style.BottomDialog);
        deleteDialog.setContentView(confirmDeleteView);
        ViewGroup.LayoutParams layoutParams = confirmDeleteView.getLayoutParams();
        // The width is the screen width minus 196 pixels. Example: a 1080 px wide screen gives 884
        // px.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - 196;
        confirmDeleteView.setLayoutParams(layoutParams);
        deleteDialog.getWindow().setGravity(Gravity.CENTER);
        deleteDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // ColorDrawable(Color.TRANSPARENT) gives a transparent window background, so only the layout's own drawing
        // shows.
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView content = confirmDeleteView.findViewById(R.id.content);
        content.setText("是否删除？\n\n注意：删除后不可恢复。");
        // The view with id cancle only closes the dialog; nothing is deleted.
        TextView confirm = confirmDeleteView.findViewById(R.id.cancle);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
    }
    /**
     * Builds the shared add/edit dialog with the same width, centering and transparent background
     * as the delete dialog. The confirm button is bound per use in showAddDialog and
     * showEditDialog.
     */
    private void initCategoryDialog() {
        categorySetView = View.inflate(this, R.layout.category_set, null);
        categoryDialog = new Dialog(this, R.style.BottomDialog);
        categoryDialog.setContentView(categorySetView);
        ViewGroup.LayoutParams layoutParams = categorySetView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - 196;
        categorySetView.setLayoutParams(layoutParams);
        categoryDialog.getWindow().setGravity(Gravity.CENTER);
        categoryDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        categoryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Lookup goes through the dialog, which works only because setContentView above has
        // already attached categorySetView.
        TextView iv_close = categoryDialog.findViewById(R.id.close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                categoryDialog.dismiss();
            }
        });
    }
    public void back(View view) {
        finish();
    }

    /**
     * Pull-to-refresh reloads the tree. finishRefresh is called right away rather than when the
     * response arrives, so the progress dialog from loadCategories is the only sign of the pending
     * load.
     */
    public void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadCategories(token, companyId);
                refreshLayout.finishRefresh();
            }
        });
        // Load-more is turned off because the whole tree arrives in one response, so the footer
        // never fires.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Order matters here. ButterKnife.bind must run before initRefresh and setupList touch the
        // bound views. token and companyId must be read before setupList starts the first load.
        // The token defaults to null and the company id to an empty string when nothing is stored.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_category);
        ButterKnife.bind(this);


        token = SpUtils.getInstance(this).getString("shoes_token", null);
        companyId = SpUtils.getInstance(this).getString("shoes_cmp", "");
        initRefresh();
        setupList();
        initDeleteDialog();
        initCategoryDialog();
    }

    /**
     * Reuses categoryDialog in add mode: it sets the title, shows the parent label rows and clears
     * the input. The confirm listener is replaced on every call, so it always uses this call's
     * parentId and type.
     */
    public void showAddDialog(String parentId, String labelLast, String type) {
        TextView name = categoryDialog.findViewById(R.id.tv_title);
        name.setText("分类名称");
        TextView tv = categoryDialog.findViewById(R.id.tv);
        TextView last = categoryDialog.findViewById(R.id.tv_last);
        last.setText(labelLast);
        tv.setVisibility(View.VISIBLE);
        last.setVisibility(View.VISIBLE);
        final MyEditText editTitle = categoryDialog.findViewById(R.id.et_title);
        editTitle.setText("");
        TextView confirm = categoryDialog.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed name is sent as is, even when empty, and the order is always "10".
                addCategory(token, companyId, parentId, editTitle.getText().toString(), "10", type);

            }
        });
        categoryDialog.show();
    }
    /**
     * Rebinds the confirm button on each call, so it deletes only the id passed to the latest
     * call.
     */
    public void showDeleteDialog(final String classifyId) {
        TextView confirm = confirmDeleteView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteCategory(token, classifyId);
            }
        });
        deleteDialog.show();
    }
    /**
     * Switches categoryDialog to edit mode by hiding the parent label rows and pre-filling the
     * current name. Like add mode, it rebinds confirm on every call.
     */
    public void showEditDialog(String classifyId, String name, String parentId, String order, String type) {
        TextView title = categoryDialog.findViewById(R.id.tv_title);
        title.setText("编辑分类名称");
        TextView last = categoryDialog.findViewById(R.id.tv_last);
        TextView tv = categoryDialog.findViewById(R.id.tv);
        last.setVisibility(View.GONE);
        tv.setVisibility(View.GONE);
        final MyEditText editTitle = categoryDialog.findViewById(R.id.et_title);
        editTitle.setText(name);
        TextView confirm = categoryDialog.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editCategory(token, companyId, classifyId, parentId, editTitle.getText().toString(), "10", type);
            }
        });
        categoryDialog.show();
    }
}
