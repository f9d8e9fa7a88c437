/*
 * Shows a paged, filterable list of material products and lets the user delete or edit rows. A
 * side dialog holds eight filter fields, a second side dialog holds an expandable category tree,
 * and a drop-down popup picks the sort. Every filter, category or sort change replaces the shared
 * products list and calls loadProductPage. loadProductPage reads the current edit texts,
 * categoryId and the sort fields derived from sortIndex, then passes them to fetchProductList.
 * That request's observer appends rows and sets pageIndex and totalCount, which load-more then
 * uses. After a delete or a successful edit, all rows loaded so far are fetched again in one
 * request.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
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
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.shuntong.a25175utils.MyEditText;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.A25175Adapter.Account.CategoryAdapter;
import com.jalmeria.shoes2.A25175Adapter.Material.MaterialListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Office.SortListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.A25175Bean.Material.MaterialProductBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.MaterialManagerModel;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives row actions through showDeleteConfirm and openEdit, which take a position in the
 * product adapter's data.
 */
public class MaterialManagmentActivity extends BaseActivity implements MaterialListAdapter.Callback {

    @BindView(R.id.product_list)
    RecyclerView rv_product_list;

    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.tv_empty)
    TextView tv_empty;

    /**
     * 自定义筛选弹窗相关
     */
    private Dialog filterDialog;
    /**
     * Root of the filter dialog; the eight edit fields below are looked up from it in
     * setupFilterDialog.
     */
    private View filterView;

    /**
     * The filter edits are read on every load, so they must be assigned before the first call to
     * loadProductPage.
     */
    private MyEditText specEdit;
    private MyEditText numberEdit;
    private MyEditText nameEdit;
    private MyEditText supplyEdit;
    private MyEditText madeInEdit;
    private MyEditText brandEdit;
    private MyEditText codeEdit;
    private MyEditText remarkEdit;

    private MaterialListAdapter productAdapter;

    private PopupWindow sortPopup;
    private SortListAdapter sortAdapter;

    /**
     * Read once in onCreate from saved preferences; it is null when no token was stored, and every
     * request uses it as stored.
     */
    private String token;
    private String shopCode;

    /**
     * Total row count from the last response whose total was positive; a zero-total response
     * leaves the old value in place.
     */
    private int totalCount;
    /**
     * Number of 10-row pages currently shown. Load-more uses it to pick the next page, and reloads
     * use pageIndex * 10 as one large page size.
     */
    private int pageIndex;
    private BaseHttpObserver<MaterialProductBean> productObserver;

    /**
     * Rows shown so far. A fresh load must replace it with an empty list first, because the
     * observer only appends to it.
     */
    private List<MaterialProductBean.DataBean> products = new ArrayList<>();

    /**
     * Position picked in the sort popup; updateSortParams maps it to sortField and sortOrder
     * before each load.
     */
    private int sortIndex = 0;
    private String sortField = "";
    private String sortOrder = "";

    /**
     * Category filter sent with each load; the "all" entry resets it to an empty string.
     */
    private String categoryId = "";
    private String categoryLabel = "分类";
    private Dialog categoryDialog;

    private CategoryAdapter categoryAdapter;
    private View categoryView;

    private BaseHttpObserver<String> deleteObserver;

    private View deleteView;
    private Dialog deleteDialog;

    /**
     * Deletes the product with the given id, then reloads every row shown so far. For example,
     * with pageIndex 3 the reload asks for page 1 with size 30, and fetchProductList then sets
     * pageIndex back to 30 / 10 = 3.
     */
    private void deleteProduct2(String token, String shopCode, String id) {
        showProgress("");
        // Disposes any earlier delete request so its callbacks cannot fire after this one replaces
        // it.
        BaseHttpObserver.disposeObserver(deleteObserver);
        deleteObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String response, int count) {
                ToastUtils.show("删除成功！");
                // The list is emptied before the reload, because the product observer appends and
                // would otherwise duplicate the rows.
                products = new ArrayList<>();
                loadProductPage(1, pageIndex * 10);
                deleteDialog.dismiss();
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

        MaterialManagerModel.getInstance().deleteProduct(token, shopCode, id, deleteObserver);
    }

    @BindView(R.id.sort)
    TextView tv_sort;

    @BindView(R.id.select)
    TextView tv_select;

    @BindView(R.id.type)
    TextView tv_type;

    /**
     * Loads one page of products with the current filters. pageSize is 10 for normal paging, or a
     * multiple of 10 when reloading all rows shown so far.
     */
    private void loadProductPage(int page, int pageSize) {
        {
            // Recomputes the sort fields from sortIndex before they are sent, so the request
            // matches the last popup choice.
            updateSortParams();
            fetchProductList(
                    token, page, pageSize + "", numberEdit.getText().toString(),
                    nameEdit.getText().toString(), remarkEdit.getText().toString(), "", supplyEdit.getText().toString(),
                    brandEdit.getText().toString(), madeInEdit.getText().toString(), specEdit.getText().toString(),
                    codeEdit.getText().toString(), categoryId, sortField, sortOrder
            );
        }
    }

    /**
     * Collapses a category in the flat adapter list by removing its children and, recursively,
     * the descendants of open ones. Open children are marked closed on the way down. Only the top call passes
     * isRemove true, so only the clicked item itself is marked closed. The returned count is the
     * number of rows the caller passes to removeItems.
     */
    private int removeChildren(ChildrenBean bean, boolean isRemove) {
        int removeCount = 0;
        if (bean.getChildren().size() > 0) {
            removeCount += bean.getChildren().size();
            // removeAll removes every direct child in one pass. Open descendants are then
            // collapsed recursively and added to the count. Example: two children, one open with
            // three children of its own, gives 2 + 3 = 5.
            categoryAdapter.getData().removeAll(bean.getChildren());

            for (ChildrenBean c : bean.getChildren()) {
                if (c.isOpen()) {

                    c.setOpen(false);

                    // The recursive call passes false because this child was already marked closed
                    // on the line above.
                    removeCount += removeChildren(c, false);
                }
            }
        }

        if (isRemove) {
            bean.setOpen(false);
        }

        return removeCount;
    }

    private BaseHttpObserver<List<ChildrenBean>> categoryObserver;

    /**
     * Fetches the category list and puts the response into the category adapter. Children of a
     * node are inserted into this flat list only when the user expands that node.
     */
    private void loadCategories(String token, String shopCode) {
        BaseHttpObserver.disposeObserver(categoryObserver);
        categoryObserver = new BaseHttpObserver<List<ChildrenBean>>() {
            @Override
            public void next(List<ChildrenBean> response, int count) {
                categoryAdapter.setData(response);
                categoryAdapter.notifyDataSetChanged();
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

        MaterialManagerModel.getInstance().getProdClassify(token, categoryObserver);
    }

    /**
     * Sends the product query and handles its reply. pageSize arrives as a string, and the
     * observer both appends rows and updates the paging counters.
     */
    private void fetchProductList(String token, int page, String pageSize, String number, String name,
                                  String remark, String st, String suppliers, String brand, String madeIn,
                                  String spec, String code, String childId, String sortField, String sortOrder) {
        showProgress("");
        // Cancels any request still running, so a slower old reply cannot append rows to the list
        // being rebuilt.
        BaseHttpObserver.disposeObserver(productObserver);
        productObserver = new BaseHttpObserver<MaterialProductBean>() {
            @Override
            public void next(MaterialProductBean response, int count) {
                // A size of "10" is a normal single-page request, so pageIndex becomes the page
                // asked for. Any other size is a reload of several pages at once, so pageIndex
                // becomes size / 10 (for example "40" gives 4).
                if (pageSize.equals("10"))
                    pageIndex = page;
                else
                    pageIndex = Integer.parseInt(pageSize) / 10;
                // When the total is zero, the rows are hidden and the empty view is shown, and the
                // products list is left as it was.
                if (response.getTotal() > 0) {
                    totalCount = response.getTotal();

                    for (MaterialProductBean.DataBean dataBean : response.getData()) {
                        products.add(dataBean);
                    }

                    // The adapter receives the same list object that later appends go into.
                    productAdapter.setData(products);
                    productAdapter.notifyDataSetChanged();
                    tv_empty.setVisibility(View.GONE);
                    rv_product_list.setVisibility(View.VISIBLE);
                } else {
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_product_list.setVisibility(View.GONE);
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

        MaterialManagerModel.getInstance().listProduct(token,
                "" + page, pageSize,
                number, name, remark, st, suppliers, brand, madeIn,
                spec, code, childId, sortField, sortOrder, productObserver);
    }

    /**
     * Sets up the product RecyclerView and starts the first load, which is page 1 with size 10.
     */
    private void setupProductList() {
        productAdapter = new MaterialListAdapter(this);
        productAdapter.setActivity(this);
        rv_product_list.setLayoutManager(new LinearLayoutManager(this));
        rv_product_list.setAdapter(productAdapter);

        products = new ArrayList<>();
        // This relies on setupFilterDialog having run already, because loadProductPage reads the
        // filter edit fields.
        loadProductPage(1, 10);
    }

    /**
     * Builds the right-side category dialog, wires expand, select and "all" handling, and starts
     * the category request.
     */
    private void setupCategoryPopup() {
        categoryAdapter = new CategoryAdapter(this);
        categoryView = View.inflate(this, R.layout.popup_category, null);
        categoryDialog = new Dialog(this, R.style.EndDialog);
        categoryDialog.setContentView(categoryView);
        ViewGroup.LayoutParams params = categoryView.getLayoutParams();
        // The width is the screen width minus a third of it: on a 1080-pixel-wide screen that is
        // 1080 - 360 = 720.
        params.width = getResources().getDisplayMetrics().widthPixels -
                getResources().getDisplayMetrics().widthPixels / 3;
        categoryDialog.getWindow().setLayout(params.width, WindowManager.LayoutParams.MATCH_PARENT);
        categoryDialog.getWindow().setGravity(Gravity.END);
        categoryDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        categoryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView closeImage = categoryView.findViewById(R.id.close);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryDialog.dismiss();
            }
        });

        TextView allCategoryText = categoryView.findViewById(R.id.all);
        allCategoryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "All" clears the category filter and label, removes the highlight with id -1,
                // and reloads from page 1.
                categoryId = "";
                categoryLabel = "分类";
                tv_type.setText(categoryLabel);

                categoryAdapter.setSelectedId(-1);
                categoryAdapter.notifyDataSetChanged();

                products = new ArrayList<>();
                loadProductPage(1, 10);
                categoryDialog.dismiss();
            }
        });

        RecyclerView categoryList = categoryView.findViewById(R.id.list);
        categoryList.setLayoutManager(new LinearLayoutManager(this));
        categoryList.setAdapter(categoryAdapter);

        categoryAdapter.setOnItemClickListener(new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A node with children toggles its expansion and also becomes the selected filter.
                // A node without children only becomes the selected filter.
                if (categoryAdapter.getData().get(position).getChildren().size() > 0) {
                    ChildrenBean item = categoryAdapter.getData().get(position);
                    if (!item.isOpen()) {
                        // Children are inserted right after the parent row, which keeps the flat
                        // list in tree order.
                        categoryAdapter.insertItems(item.getChildren(), position + 1);
                        item.setOpen(true);
                    } else {
                        if (item.isOpen()) {
                            // removeChildren returns how many rows follow the parent, so
                            // removeItems can take them out starting at position + 1.
                            int sub = removeChildren(item, true);
                            categoryAdapter.removeItems(position + 1, sub);
                        }
                    }

                    categoryId = "" + item.getId();
                    categoryLabel = item.getLabel();
                    tv_type.setText(categoryLabel);

                    categoryAdapter.setSelectedId(item.getId());
                    categoryAdapter.notifyDataSetChanged();

                    products = new ArrayList<>();
                    loadProductPage(1, 10);
                } else {
                    categoryId = "" + categoryAdapter.getData().get(position).getId();
                    categoryLabel = categoryAdapter.getData().get(position).getLabel();
                    tv_type.setText(categoryLabel);

                    categoryAdapter.setSelectedId(categoryAdapter.getData().get(position).getId());
                    categoryAdapter.notifyDataSetChanged();

                    products = new ArrayList<>();
                    loadProductPage(1, 10);
                }
            }
        });

        // Categories are requested once, when the activity is set up.
        loadCategories(token, shopCode);
    }

    /**
     * Builds the centered delete confirmation dialog. Its confirm button is wired later in
     * showDeleteConfirm, because that handler needs the row position.
     */
    private void setupDeleteDialog() {
        deleteView = View.inflate(this, R.layout.confirm_back, null);
        deleteDialog = new Dialog(this, R.style.BottomDialog);
        deleteDialog.setContentView(deleteView);
        ViewGroup.LayoutParams params = deleteView.getLayoutParams();
        // The dialog is the screen width minus a fixed 196 pixels.
        params.width = getResources().getDisplayMetrics().widthPixels - 196;
        deleteView.setLayoutParams(params);
        deleteDialog.getWindow().setGravity(Gravity.CENTER);
        deleteDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView contentText = deleteView.findViewById(R.id.content);
        contentText.setText("是否删除？\n\n注意：删除后不可恢复。");

        TextView cancleBtn = deleteView.findViewById(R.id.cancle);
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
    }

    /**
     * Builds the sort drop-down with three labels. Their positions 0 to 2 match cases 0 to 2 in
     * updateSortParams.
     */
    private void setupSortPopup() {
        List<String> sortTypes = new ArrayList<>();
        sortTypes.add("综合排序");
        sortTypes.add("按编号");
        sortTypes.add("按名称");

        sortAdapter = new SortListAdapter(this);
        sortAdapter.setData(sortTypes);
        View sortView = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        sortView.setBackgroundColor(getResources().getColor(R.color.white));
        sortPopup = new PopupWindow(sortView);
        sortPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPopup.setFocusable(true);

        RecyclerView sortList = sortView.findViewById(R.id.sort_list);
        sortList.setLayoutManager(new LinearLayoutManager(this));
        sortList.setAdapter(sortAdapter);

        sortAdapter.setOnItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // The position comes from the clicked row view. A negative value means the view
                // has no adapter position, so the click is ignored.
                int position = sortList.getChildAdapterPosition(view);
                if (position < 0)
                    return;

                sortIndex = position;
                sortAdapter.setSelectedPosition(position);
                sortAdapter.notifyDataSetChanged();

                tv_sort.setText(sortAdapter.getData().get(position));
                sortPopup.dismiss();

                // A new sort starts the list again from page 1.
                products = new ArrayList<>();
                loadProductPage(1, 10);
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });

        // Puts the window back to full opacity when the popup closes. This undoes the dimming done
        // in showSortPopup.
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    /**
     * Builds the right-side filter dialog at two thirds of the screen width and full height. It
     * also binds the eight filter edits and the reset and search buttons.
     */
    private void setupFilterDialog() {
        filterView = View.inflate(this, R.layout.select_material, null);//设置布局

        filterDialog = new Dialog(this, R.style.EndDialog);
        filterDialog.setContentView(filterView);
        ViewGroup.LayoutParams params = filterView.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        params.height = getResources().getDisplayMetrics().heightPixels;
        filterView.setLayoutParams(params);
        filterDialog.getWindow().setGravity(Gravity.END);
        filterDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        filterDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        specEdit = filterView.findViewById(R.id.et_spec);
        // An editor action in any filter field reloads from page 1. Returning false lets the
        // editor's default handling of the action go ahead.
        specEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                products = new ArrayList<>();
                loadProductPage(1, 10);
                return false;
            }
        });

        numberEdit = filterView.findViewById(R.id.et_number);
        numberEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                products = new ArrayList<>();
                loadProductPage(1, 10);
                return false;
            }
        });

        nameEdit = filterView.findViewById(R.id.et_name);
        nameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                products = new ArrayList<>();
                loadProductPage(1, 10);
                return false;
            }
        });

        supplyEdit = filterView.findViewById(R.id.et_supply);
        supplyEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                products = new ArrayList<>();
                loadProductPage(1, 10);
                return false;
            }
        });

        madeInEdit = filterView.findViewById(R.id.et_chandi);
        madeInEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                products = new ArrayList<>();
                loadProductPage(1, 10);
                return false;
            }
        });

        brandEdit = filterView.findViewById(R.id.et_pingpai);
        brandEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                products = new ArrayList<>();
                loadProductPage(1, 10);
                return false;
            }
        });

        codeEdit = filterView.findViewById(R.id.et_code);
        codeEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                products = new ArrayList<>();
                loadProductPage(1, 10);
                return false;
            }
        });

        remarkEdit = filterView.findViewById(R.id.et_remark);
        remarkEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                products = new ArrayList<>();
                loadProductPage(1, 10);
                return false;
            }
        });

        // Clears all eight fields and reloads while the dialog stays open.
        TextView reset = filterView.findViewById(R.id.reset);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                numberEdit.setText("");
                nameEdit.setText("");
                supplyEdit.setText("");
                specEdit.setText("");
                madeInEdit.setText("");
                brandEdit.setText("");
                codeEdit.setText("");
                remarkEdit.setText("");
                products = new ArrayList<>();
                loadProductPage(1, 10);
            }
        });

        // Reloads with the current field values and closes the dialog.
        TextView search = filterView.findViewById(R.id.search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                products = new ArrayList<>();
                loadProductPage(1, 10);
                filterDialog.dismiss();
            }
        });
    }

    /**
     * Maps sortIndex to the server's sort field and order. Index 0 sends empty strings, and an
     * index outside 0 to 4 leaves the previous values unchanged.
     */
    private void updateSortParams() {
        switch (sortIndex) {
            case 0:
                sortField = "";
                sortOrder = "";
                break;
            case 1:
                sortField = "number";
                sortOrder = "desc";
                break;
            case 2:
                sortField = "name";
                sortOrder = "desc";
                break;
            case 3:
                sortField = "price";
                sortOrder = "desc";
                break;
            case 4:
                sortField = "price";
                sortOrder = "asc";
                break;
            default:
                break;
        }
    }

    /**
     * Sets up pull-to-refresh and load-more. Refresh restarts from page 1, and load-more appends
     * the next 10-row page.
     */
    private void setupRefresh() {
        //刷新样式
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新
                products = new ArrayList<>();
                loadProductPage(1, 10);
                // The refresh indicator is stopped right away; it does not wait for the request to
                // finish.
                refreshlayout.finishRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                //加载
                int totalPageCount = totalCount / 10;
                if (totalCount % 10 > 0) {
                    totalPageCount++;
                }

                // With 3 pages and pageIndex 3, the next page would be 4, so the toast is shown.
                // When totalCount is 0 there are 0 pages, so the toast is always shown.
                if (pageIndex + 1 > totalPageCount) {
                    ToastUtils.show("暂无更多！");
                } else {
                    // The list is not cleared here, so the next page is appended after the rows
                    // already shown.
                    loadProductPage(pageIndex + 1, 10);
                }
                refreshlayout.finishLoadMore();
            }
        });
    }

    /**
     * Shows the sort popup below the given view with a pixel offset of -135, 10, and dims the
     * window behind it.
     */
    private void showSortPopup(View parentView) {
        // This showAsDropDown overload with a gravity argument exists only from API 19 (KITKAT)
        // onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            sortPopup.showAsDropDown(parentView, -135, 10, Gravity.BOTTOM);
        }

        setWindowAlpha(0.5f);
        sortPopup.update();
    }

    /**
     * Closes this screen; it takes a View so it matches an onClick handler signature.
     */
    public void back(View view) {
        finish();
    }

    /**
     * ButterKnife calls this when the sort view is clicked.
     */
    @OnClick(R.id.sort)
    public void choose_sort() {
        showSortPopup(tv_sort);
    }

    // 设置添加屏幕的背景透明度（1为不透明）
    public void setWindowAlpha(float alpha) {
        Window mWindow = getWindow();
        WindowManager.LayoutParams mParams = mWindow.getAttributes();
        mParams.alpha = alpha;
        mWindow.setAttributes(mParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result code of 1 with non-null data triggers a reload of all rows shown so far, the
        // same way as after a delete. The request code is not checked.
        if (null != data && resultCode == 1) {
            products = new ArrayList<>();
            loadProductPage(1, pageIndex * 10);
        }
    }

    /**
     * Reads the saved token and shop code, then builds the screen's parts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_managment);

        ButterKnife.bind(this);

        token = SpUtils.getInstance(this).getString("shoes_token", null);
        shopCode = SpUtils.getInstance(this).getString("shoes_cmp", "");

        // The filter dialog must be set up before setupProductList, because the first load reads
        // its edit fields. Reordering these calls would cause a NullPointerException.
        setupRefresh();
        setupFilterDialog();
        setupProductList();
        setupDeleteDialog();
        setupCategoryPopup();

        setupSortPopup();
    }

    @OnClick(R.id.select)
    public void select() {
        filterDialog.show();
    }

    @OnClick(R.id.type)
    public void type() {
        categoryDialog.show();
    }

    /**
     * Replaces the confirm button's listener each time, so only the last requested position is
     * deleted. The row's id is read from the adapter when confirm is tapped.
     */
    public void showDeleteConfirm(final int position) {
        TextView okBtn = deleteView.findViewById(R.id.confirm);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteProduct2(token, shopCode, productAdapter.getData().get(position).getId());
            }
        });

        deleteDialog.show();
    }

    /**
     * Opens the edit screen with the row's bean and an isEdit flag, using request code 1. The
     * reply comes back through onActivityResult.
     */
    public void openEdit(int position) {
        Intent intent = new Intent(this, MaterialAddActivity.class);
        intent.putExtra("isEdit", true);
        intent.putExtra("bean", (Serializable) productAdapter.getData().get(position));
        startActivityForResult(intent, 1);
    }
}
