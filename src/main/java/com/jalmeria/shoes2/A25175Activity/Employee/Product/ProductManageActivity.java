/*
 * Shows a paged, filterable product list and lets the user delete products from it. Every filter
 * control (search text and its field, the sort popup, the category side dialog, the label chips,
 * the main-product checkbox) replaces productList with a new empty list and calls loadProducts(1,
 * 10). loadProducts turns searchType and sortType1 into request strings and calls
 * requestProductList, whose observer appends each page to productList and records totalCount and
 * PageIndex. Load-more reads that shared paging state to ask for the next page. Deleting a
 * product, or coming back from the edit screen, reloads from page 1 with a size of 10 × PageIndex
 * so the list keeps its depth.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Product;

import android.app.ActionBar;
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
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.shuntong.a25175utils.statusbar.StatusBarUtils;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.A25175Adapter.Account.CategoryAdapter;
import com.jalmeria.shoes2.A25175Adapter.Meter.LableListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Office.SortListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Product.ProductManageListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.A25175Bean.Product.ProductBean;
import com.jalmeria.shoes2.A25175Bean.Product.ProductLableBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity2;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.ProductManagerModel;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.jalmeria.shoes2.cart.LocalProductRepository;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品管理页：
 * 按编号/名称/规格搜索、按分类和标签筛选、排序、分页加载商品列表，侧滑删除商品
 */
public class ProductManageActivity extends BaseActivity2 implements LableListAdapter.Callback {

    // ---------- 视图控件 ----------
    @BindView(R.id.sort)
    TextView tv_sort;
    @BindView(R.id.type)
    TextView tv_type;
    @BindView(R.id.lv1)
    LinearLayout lv1;

    // ---------- 对话框 / 弹窗 ----------
    private View categoryView;
    /**
     * Right-side drawer built once in initCategory and opened by type(); it hosts the expandable
     * category tree.
     */
    private Dialog categoryDialog;
    private CategoryAdapter categoryAdapter;
    /**
     * Confirm layout and dialog built in initDelete; showDeleteConfirm binds the confirm button
     * again for each row.
     */
    private View deleteView;
    private Dialog deleteDialog;
    /**
     * The sort popup and the search-type popup both inflate popup_sort and use a SortListAdapter;
     * each popup's selected position is the value the matching apply method maps into request
     * fields.
     */
    private PopupWindow sortPopup;
    private SortListAdapter sortAdapter;
    private PopupWindow searchTypePopup;
    private SortListAdapter searchTypeAdapter;

    // ---------- 业务数据 ----------
    private ProductLableBean productLableBean;
    private ProductManageListAdapter productManageListAdapter;
    /**
     * The rows loaded so far; filter handlers assign a new list instead of clearing this one, and
     * the product observer appends into whatever list is current when a page arrives.
     */
    private List<ProductBean> productList = new ArrayList<>();
    /**
     * Labels toggled on through onLabelToggled; loadProducts sends them to the server as one
     * comma-joined string.
     */
    private ArrayList<String> selectTags = new ArrayList<>();
    private LableListAdapter labelListAdapter;

    // ---------- 登录态 ----------
    private String token;
    private String cmpId;

    // ---------- 筛选条件（每次调 API 前从 UI/状态读取） ----------
    private String showMainProduct = "";
    private String mode = "";
    private String typeId = "";
    private String coding = "";
    private String name = "";
    private String spec = "";
    private String sortType = "";
    private String direction = "";
    private String applyTime = "";
    private String spare2 = "";

    // ---------- 分页 / 选择器状态 ----------
    private int totalCount; // 商品总条数
    /**
     * The category label shown in tv_type; "分类" after the user picks all categories.
     */
    private String type;
    /**
     * Set from the search-type popup as its position plus one, and read by applySearchParams.
     */
    private int searchType = 1; // 1 编号 / 2 名称 / 3 规格
    /**
     * Index into the five sort options built in initPopup, mapped by applySortParams.
     */
    private int sortType1 = 0; // 排序方式下标
    /**
     * Starts at 0 until the first page arrives.
     */
    private int PageIndex;

    /**
     * Kept in a field so a second delete can dispose the first one before it starts.
     */
    private BaseHttpObserver<String> deleteProductBaseHttpObserver;

    /**
     * 根据商品id删除商品，成功后弹 Toast 并复位列表重拉。
     */
    private void requestDeleteProduct(String token, String id) {
        // 拉删（loading → 删除 → 重置列表 → 重拉已加载的页数）
        showLoading("");
        // Disposes any earlier delete observer, so only the latest delete reports back.
        BaseHttpObserver.disposeObserver(deleteProductBaseHttpObserver);
        deleteProductBaseHttpObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String result, int countNumber) {
                ToastUtils.showToast("删除成功！");
                // 清空列表后重拉
                productList=new ArrayList();
                loadProducts(1, 10 * PageIndex);
            }

            @Override
            public void complete() {
                // Closes both the loading indicator and the confirm dialog once the delete call
                // finishes.
                dismissLoading();
                deleteDialog.dismiss();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        ProductManagerModel.getInstance().deleteProduct(token, id, deleteProductBaseHttpObserver);
    }

    /**
     * 按当前的搜索类型、排序、分类、标签等筛选条件拉商品列表
     */
    private void loadProducts(int pageNumber, int pageSize) {
        // 根据搜索类型和排序下标填好筛选参数
        applySearchParams();
        applySortParams();
        // selectTags.toString() gives "[a, b]"; removing the brackets and spaces gives "a,b", and
        // an empty list gives "". pageSize is sent as a string, and requestProductList compares it
        // with "10".
        requestProductList(token, pageNumber, pageSize + "", cmpId, sortType, direction, showMainProduct,
                 selectTags.toString().replace("[", "").replace("]", "").replace(" ", ""), applyTime, coding, name, typeId, spec, "");

    }

    private BaseHttpObserver<ProductLableBean> labelsBaseHttpObserver;

    /**
     * 获取商品的筛选标签，填充快捷筛选的标签列表
     */
    private void loadLabels(String token, String cmpId) {
        // 拉标签
        BaseHttpObserver.disposeObserver(labelsBaseHttpObserver);
        labelsBaseHttpObserver = new BaseHttpObserver<ProductLableBean>() {
            @Override
            public void complete() {
            }

            @Override
            public void next(ProductLableBean r, int countNumber) {
                // A non-empty label list shows row lv1 and fills the chip adapter; an empty list
                // hides the row.
                if (r.getLabel().size() > 0) {
                    // 初始化标签列表信息
                    productLableBean = r;
                    labelListAdapter.setList(productLableBean.getLabel());
                    // 至少存在一个标签，才显示标签列表
                    labelListAdapter.notifyDataSetChanged();
                    lv1.setVisibility(View.VISIBLE);
                } else {
                    lv1.setVisibility(View.GONE);
                }
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        ProductManagerModel.getInstance().getGeneralSetting(token, cmpId, labelsBaseHttpObserver);
    }

    private BaseHttpObserver<List<ChildrenBean>> categoryVMBaseHttpObserver;

    /**
     * 获取商品分类(带有树形)
     * 成功后填充分类列表Adapter。
     */
    private void loadCategories(String token, String cmpId) {
        // categoryAdapter must already exist, which is why onCreate calls initCategory before
        // loadCategories.
        BaseHttpObserver.disposeObserver(categoryVMBaseHttpObserver);
        categoryVMBaseHttpObserver = new BaseHttpObserver<List<ChildrenBean>>() {
            @Override
            public void complete() {
            }

            @Override
            public void next(List<ChildrenBean> r, int countNumber) {
                // 初始化分类列表Adapter
                categoryAdapter.setList(r);
                categoryAdapter.notifyDataSetChanged();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        ProductManagerModel.getInstance().getProdClassify(token, cmpId, categoryVMBaseHttpObserver);
    }

    private BaseHttpObserver<List<ProductBean>> productListVMBaseHttpObserver;

    /**
     * 根据筛选参数，获取商品管理列表
     */
    private void requestProductList(
            String token,
            int pageNumber,
            String pageSize,
            String cmpId,
            String sortType,
            String direction,
            String showMainProduct,
            String labels,
            String applyTime,
            String coding,
            String name,
            String type,
            String spec,
            String spare2
    ) {
        // The loading indicator shown here is dismissed in complete().
        showLoading("");
        // 拉商品
        BaseHttpObserver.disposeObserver(productListVMBaseHttpObserver);
        // Replaces any earlier list observer, so a newer filter request is the only one whose
        // results are appended.
        productListVMBaseHttpObserver = new BaseHttpObserver<List<ProductBean>>() {
            @Override
            public void complete() {
                dismissLoading();
            }

            @Override
            public void next(List<ProductBean> productBeans, int countNumber) {
                // PageIndex counts the pages of 10 already loaded, set when the page arrives. A
                // normal page request sets it to the page number. A bulk reload derives it from the
                // size instead, e.g. page 1 with size 30 gives 30 / 10 = 3, so the next "load
                // more" asks for page 4.
                if (pageSize.equals("10")) {
                    PageIndex = pageNumber;
                } else {
                    PageIndex = Integer.parseInt(pageSize) / 10;
                }
                // countNumber is the server's total row count; zero shows tv_empty and leaves
                // productList unchanged.
                if (countNumber > 0) {
                    totalCount=countNumber;
                    // 初始化列表Adapter
                    for (ProductBean productBean : productBeans) {
                        // Appends rather than replaces; callers start a fresh list before
                        // requesting page 1, so only load-more grows an existing list.
                        productList.add(productBean);
                    }
                    // The adapter receives the same list object that later pages append to.
                    productManageListAdapter.setList(productList);
                    productManageListAdapter.notifyDataSetChanged();
                    tv_empty.setVisibility(View.GONE);
                    rv_product_list.setVisibility(View.VISIBLE);
                } else {
                    // 没加载到商品的时候进行提示
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_product_list.setVisibility(View.GONE);
                }
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        // Page number and size go to the model as strings, followed by a fixed "1" argument.
        ProductManagerModel.getInstance().getProductList(token, pageNumber + "", pageSize, cmpId, sortType, direction, showMainProduct,
                 labels, applyTime, coding, name, type, spec, spare2,"1",productListVMBaseHttpObserver);
    }

    /**
     * Clearing the text and then reloading makes applySearchParams send empty coding, name and
     * spec.
     */
    @OnClick(R.id.close)
    public void close() {
        // 清空商品搜索输入框
        et_search.setText("");
        // 重新拉列表
        productList = new ArrayList<>();
        // Page 1 with a size of 10 resets PageIndex to 1 when the response arrives.
        loadProducts(1, 10);
    }

    @OnClick(R.id.search)
    public void search() {
        // 点击搜索按钮搜索商品
        // 清空list → 第 1 页重拉
        productList = new ArrayList<>();
        // Uses whatever text is in et_search and whatever field searchType selects.
        loadProducts(1, 10);
    }

    public void back(View view) {
        finish();
    }

    /**
     * 商品分类列表
     */
    private void initCategory() {
        categoryAdapter = new CategoryAdapter(this);
        categoryView = View.inflate(this, R.layout.popup_category, null);
        categoryDialog = new Dialog(this, R.style.EndDialog);
        categoryDialog.setContentView(categoryView);
        ViewGroup.LayoutParams layoutParams = categoryView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - getResources().getDisplayMetrics().widthPixels / 3;
        categoryDialog.getWindow().setLayout(layoutParams.width, ViewGroup.LayoutParams.MATCH_PARENT);
        categoryDialog.getWindow().setGravity(Gravity.END);// 设置显示在右侧
        categoryDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);// 设置窗口弹出动画
        categoryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        categoryView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryDialog.dismiss();
            }
        });
        categoryView.findViewById(R.id.all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 全部按钮点击后，清空选择的分类id，并清空分类名称
                typeId = "";
                // Choosing all clears typeId, so no category filter is sent.
                type = "分类";
                tv_type.setText(type);
                // 设置当前点击分类位置，选中全部
                categoryAdapter.setSelectedId(-1);
                categoryAdapter.notifyDataSetChanged();
                // 重新加载商品列表
                productList = new ArrayList<>();
                loadProducts(1, 10);
                categoryDialog.dismiss();
            }
        });
        RecyclerView rv = categoryView.findViewById(R.id.list);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(categoryAdapter);
        categoryAdapter.setOnCategoryClickListener(new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 有子分类的分类 类似分组功能 点击展开或关闭
                if (categoryAdapter.getList().get(position).getChildren().size() > 0) {
                    // 当前点击的数据
                    ChildrenBean childrenBean = categoryAdapter.getList().get(position);
                    if (!childrenBean.isOpen()) {
                        // 展开子分类
                        categoryAdapter.addChildren(childrenBean.getChildren(), position + 1);
                        childrenBean.setOpen(true);
                    } else if (childrenBean.isOpen()) {
                        // 递归结束后再把当前的闭合
                        int next = collapseChildren(childrenBean, true);
                        // 关闭点击分类中的所有子分类
                        categoryAdapter.removeChildren(position + 1, next);
                    }
                    // 选中点击分类的ID 名称
                    typeId = childrenBean.getId() + "";
                    type = childrenBean.getLabel();
                    tv_type.setText(type);
                    // 设置当前点击分类位置，标记选中
                    categoryAdapter.setSelectedId(childrenBean.getId());
                    categoryAdapter.notifyDataSetChanged();
                    // 重新加载商品列表
                    productList = new ArrayList<>();
                    loadProducts(1, 10);
                } else {  // 点击没有子分类的分类 选中进行加载数据
                    // 选中点击分类的ID 名称
                    typeId = categoryAdapter.getList().get(position).getId() + "";
                    type = categoryAdapter.getList().get(position).getLabel();
                    tv_type.setText(type);
                    // 设置当前点击分类位置，标记选中
                    categoryAdapter.setSelectedId(categoryAdapter.getList().get(position).getId());
                    categoryAdapter.notifyDataSetChanged();
                    // 重新加载商品列表
                    productList = new ArrayList<>();
                    loadProducts(1, 10);
                }
            }
        });
    }

    // 递归收起子分类，返回从列表中移除的条数
    private int collapseChildren(ChildrenBean childrenBean, boolean fromParent) {
        int count = 0;
        // 1. 先判断当前是否有孩子
        if (childrenBean.getChildren().size() > 0) {
            List<ChildrenBean> children = childrenBean.getChildren();
            // 2. 直接把所有孩子（第一层）的数量统计进去
            count += children.size();
            // 3. 从列表中删除这些孩子
            categoryAdapter.getList().removeAll(children);
            // 4. 【递归核心】：遍历当前这一批孩子，去检查它们自己是不是展开状态
            for (ChildrenBean child : children) {
                if (child.isOpen()) {
                    // 如果它（孙子）也是展开的，就把它收起来
                    child.setOpen(false);
                    // 【关键】：递归调用，看孙子还有没有展开的重孙子
                    // 注意：这里传 false，表示这是递归进入的子层级
                    count += collapseChildren(child, false);
                }
            }
        }
        // 5. 最后，如果这是顶层调用（fromParent = true），处理完儿子和孙子后，才收起自己
        if (fromParent) {
            childrenBean.setOpen(false);
        }

        return count;
    }

    /**
     * Builds the centered delete dialog, 196 px narrower than the screen (1080 → 884). Only cancel
     * is bound here; showDeleteConfirm binds confirm so that it knows the row.
     */
    private void initDelete() {
        // 删除商品提示
        deleteView = View.inflate(this, R.layout.confirm_back, null);
        deleteDialog = new Dialog(this, R.style.BottomDialog);
        deleteDialog.setContentView(deleteView);
        ViewGroup.LayoutParams layoutParams1 = deleteView.getLayoutParams();
        layoutParams1.width = (getResources().getDisplayMetrics().widthPixels - 196);
        deleteView.setLayoutParams(layoutParams1);
        deleteDialog.getWindow().setGravity(Gravity.CENTER);// 设置居中显示
        deleteDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);// 设置窗口弹出动画
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView content = deleteView.findViewById(R.id.content);
        content.setText("是否删除？\n\n注意：删除后不可恢复。");
        deleteView.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
    }

    @OnClick({R.id.ic_down})
    public void ic_down() {
        // 清空已选标签
        selectTags = new ArrayList<>();
        labelListAdapter.setReset(true);
        labelListAdapter.notifyDataSetChanged();
        // 刷新列表
        productList = new ArrayList<>();
        loadProducts(1, 10);

    }

    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;

    // 下拉刷新与上拉加载两种加载商品列表的方式

    private void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // 重置原数据，然后重新加载数据
                productList = new ArrayList<>();
                // Refresh always starts again from a new list and page 1.
                loadProducts(1, 10);
                // 标记本次刷新已结束
                refreshlayout.finishRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // 计算总页数
                int PageCount = totalCount / 10;
                // 如果总数据对 10（PageSize）取余还有剩余的数据（余数大于0的情况时）
                if (totalCount % 10 > 0) {
                    // 总页数+1
                    PageCount = PageCount + 1;
                }
                if (PageIndex + 1 > PageCount) {
                    ToastUtils.showToast("暂无更多！");
                } else {
                    // Page PageIndex + 1 with size 10; the observer then sets PageIndex to that
                    // page number.
                    loadProducts(PageIndex + 1, 10);
                }
                // 标记本次"加载更多"已结束
                refreshLayout.finishLoadMore();
            }
        });
    }

    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.product_list)
    SwipeRecyclerView rv_product_list;

    /**
     * Sets up the product list. Each of the two permission flags is true only when
     * LocalPermissionRepository finds that permission key. Rows get a swipe menu with one
     * right-side delete item.
     */
    private void initProductList() {
        // 商品列表
        productManageListAdapter = new ProductManageListAdapter(this);
        productManageListAdapter.setActivity(this);
        // findByPermission returning non-null means the user holds the permission; the result is
        // passed to the adapter as a boolean.
        if (LocalPermissionRepository.getInstance().findByPermission("productProcessSet")!=null){
            productManageListAdapter.setProductProcessSet(true);
        }else {
            productManageListAdapter.setProductProcessSet(false);
        }
        if (LocalPermissionRepository.getInstance().findByPermission("productProcessProcessSet")!=null){
            productManageListAdapter.setProductProcessProcessSet(true);
        }else {
            productManageListAdapter.setProductProcessProcessSet(false);
        }
        // 添加分割线
        int dividerColor = getResources().getColor(R.color.white);
        int dividerHeight = getResources().getDimensionPixelSize(R.dimen.dp_1);
        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(dividerColor,  // 分割线颜色
                ViewGroup.LayoutParams.MATCH_PARENT,  // 分割线宽度
                dividerHeight);
        rv_product_list.addItemDecoration(itemDecoration);
        // 创建菜单的时候调用
        rv_product_list.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // 菜单项（Item）
                SwipeMenuItem deleteItem = new SwipeMenuItem(ProductManageActivity.this);
                // One 70dp red delete button, as tall as the row.
                deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.dp_70));
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                deleteItem.setBackground(R.color.red_FF0014);
                deleteItem.setText("删除"); // 文字
                deleteItem.setTextColor(getResources().getColor(R.color.white));
                rightMenu.addMenuItem(deleteItem);
            }
        });
        rv_product_list.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                // Closes the swipe menu before the confirm dialog opens; the adapter position
                // chooses which product is deleted.
                menuBridge.closeMenu();
                menuBridge.getDirection();
                menuBridge.getPosition();
                // 删除
                showDeleteConfirm(position);
            }
        });
        // Row taps are registered but do nothing here.
        rv_product_list.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
        rv_product_list.setLayoutManager(new LinearLayoutManager(this));
        rv_product_list.setAdapter(productManageListAdapter);
    }

    // 标签列表
    @BindView(R.id.fast_text)
    RecyclerView rv_fast_text_list;

    /**
     * Horizontal chip row. setActivity(this) gives the adapter this activity, which implements the
     * adapter's Callback through onLabelToggled.
     */
    private void initLabels() {
        labelListAdapter = new LableListAdapter(this);
        labelListAdapter.setActivity(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_fast_text_list.setLayoutManager(linearLayoutManager);
        rv_fast_text_list.setAdapter(labelListAdapter);
    }

    /**
     * The order of the options fixes the sortType1 values that applySortParams maps: 0 default, 1
     * number, 2 name, 3 price descending, 4 price ascending.
     */
    private void initPopup() {
        List<String> stringList = new ArrayList<>();
        stringList.add("综合排序");
        stringList.add("按编号");
        stringList.add("按名称");
        stringList.add("按价格降序");
        stringList.add("按价格升序");
        sortAdapter = new SortListAdapter(this);
        sortAdapter.setList(stringList);
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        popupView.setBackgroundColor(getResources().getColor(R.color.white));
        sortPopup = new PopupWindow(popupView);
        sortPopup.setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        sortPopup.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        sortPopup.setFocusable(true);
        RecyclerView rv = popupView.findViewById(R.id.sort_list);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(sortAdapter);
        sortAdapter.setOnSortItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // getChildAdapterPosition returns -1 for a view that is not bound to a position,
                // so such clicks are ignored.
                int adapterPosition = rv.getChildAdapterPosition(view);
                if (adapterPosition < 0) return;
                // 设置当前点击所选位置
                sortType1 = adapterPosition;
                sortAdapter.setSelectedPosition(adapterPosition);
                sortAdapter.notifyDataSetChanged();
                tv_sort.setText(sortAdapter.getList().get(adapterPosition));
                sortPopup.dismiss();
                // 重新加载商品列表
                productList = new ArrayList<>();
                loadProducts(1, 10);
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });

        // 设置popupWindow 消失监听
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    private void applySortParams() {
        // Index 0 sends empty strings, so no sort is requested. Option 3 becomes "price"/"desc",
        // option 4 becomes "price"/"asc", and any other index keeps the previous values.
        switch (sortType1) {
            case 0:
                sortType = "";
                direction = "";
                break;
            case 1:
                sortType = "number";
                direction = "desc";
                break;
            case 2:
                sortType = "name";
                direction = "desc";
                break;
            case 3:
                sortType = "price";
                direction = "desc";
                break;
            case 4:
                sortType = "price";
                direction = "asc";
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (resultCode == 1) {
                productList = new ArrayList<>();
                loadProducts(1, 10 * PageIndex);
            }
        }
    }

    /**
     * Sets the alpha of the activity window: 0.5 while a popup is open, 1.0 when it is dismissed.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        ProductManageActivity.this.getWindow().setAttributes(lp);
    }

    @OnClick(R.id.sort)
    public void choose_sort() {
        // Opens the sort popup below the sort header.
        showPopupPosition(tv_sort);
    }

    // 显示下拉列表框
    private void showPopupPosition(View parent) {
        // 根据手机设备的系统版本进行调用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 在 parent 下方弹出，xoff为x轴上的偏移量，yoff为y轴上的偏移量
            sortPopup.showAsDropDown(parent, -135, 10, Gravity.BOTTOM);
        }
        // 弹出时背景变暗
        setWindowAlpha(0.5f);
        sortPopup.update();
    }

    @OnClick({R.id.all})
    public void all() {
        // 选中全部
        showMainProduct = "";
        // 取消选中
        ck_common.setChecked(false);
        // 清空产品搜索框
        et_search.setText("");
        // 设置排序当前点击所选位置
        sortType1 = 0;
        sortAdapter.setSelectedPosition(0);
        sortAdapter.notifyDataSetChanged();
    }

    @BindView(R.id.ck_common)
    CheckBox ck_common;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.search_type)
    TextView tv_search_type;
    @BindView(R.id.close)
    ImageView iv_close;

    /**
     * Search-type popup: positions 0, 1 and 2 become searchType 1, 2 and 3 and change the hint.
     * Picking a type does not reload; it applies at the next search.
     */
    private void initPopup2() {
        List<String> stringList = new ArrayList<>();
        stringList.add("编号");
        stringList.add("名称");
        stringList.add("规格");
        searchTypeAdapter = new SortListAdapter(this);
        searchTypeAdapter.setList(stringList);
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        popupView.setBackgroundColor(getResources().getColor(R.color.white));
        searchTypePopup = new PopupWindow(popupView);
        searchTypePopup.setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        searchTypePopup.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        searchTypePopup.setFocusable(true);
        RecyclerView rv = popupView.findViewById(R.id.sort_list);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(searchTypeAdapter);
        searchTypeAdapter.setOnSortItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int adapterPosition = rv.getChildAdapterPosition(view);
                if (adapterPosition < 0) return;
                // 设置当前点击所选位置
                searchTypeAdapter.setSelectedPosition(adapterPosition);
                searchTypeAdapter.notifyDataSetChanged();
                tv_search_type.setText(searchTypeAdapter.getList().get(adapterPosition));
                if (adapterPosition == 0) {
                    et_search.setHint("输入商品编号");
                    searchType = 1;
                } else if (adapterPosition == 1) {
                    et_search.setHint("输入商品名称");
                    searchType = 2;
                } else if (adapterPosition == 2) {
                    et_search.setHint("输入商品规格");
                    searchType = 3;
                }
                searchTypePopup.dismiss();
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });

        // 设置popupWindow 消失监听
        searchTypePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    @OnClick(R.id.search_type)
    public void search_type() {
        // 根据手机设备的系统版本进行调用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 在搜索类型下方弹出，xoff为x轴上的偏移量，yoff为y轴上的偏移量
            searchTypePopup.showAsDropDown(tv_search_type, -135, 10, Gravity.BOTTOM);
        }
        // 弹出时背景变暗
        setWindowAlpha(0.5f);
        searchTypePopup.update();
    }

    private void applySearchParams() {
        // Exactly one of coding, name and spec receives the text; the other two are cleared, so
        // switching type does not leave an old filter behind. An unknown searchType keeps the
        // previous values.
        switch (searchType) {
            case 1:
                // 根据编号搜索
                coding = et_search.getText().toString();
                name = "";
                spec = "";
                break;
            case 2:
                // 根据名字搜索
                coding = "";
                name = et_search.getText().toString();
                spec = "";
                break;
            case 3:
                // 根据规格搜索
                coding = "";
                name = "";
                spec = et_search.getText().toString();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_manage);
        ButterKnife.bind(this);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.grey_F5F5F5));
        // 获取token
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        // 获取公司ID
        cmpId = SpUtils.getInstance(this).getString("shoes_cmp", "");
        // The time is captured once, so every request from this screen sends the same applyTime.
        applyTime = DateUtils.getCurrentTime() + "";
        // 清空本地商品数据
        LocalProductRepository.getInstance().deleteAll();

        // 搜索框获得焦点时显示清除按钮
        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // The clear icon is visible only while the search box has focus.
                iv_close.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int i, KeyEvent keyEvent) {
                // 重新拉列表
                productList = new ArrayList<>();
                loadProducts(1, 10);
                // Returns false, so the keyboard's default action still runs after the reload
                // starts.
                return false;
            }
        });
        // 勾选状态变化后重新拉列表
        ck_common.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 设置当前选中状态
                showMainProduct = isChecked ? "1" : "";
                // 重新拉列表
                productList = new ArrayList<>();
                loadProducts(1, 10);
            }
        });
        // 初始化刷新
        initRefresh();
        // 初始化删除确认弹窗
        initDelete();
        // 初始化商品列表
        initProductList();
        // 初始化标签
        initLabels();
        // 初始化分类列表
        initCategory();
        // 初始化popup列表
        initPopup();
        // 初始化搜索类型
        initPopup2();
        // 加载标签集合
        loadLabels(token, cmpId);
        // 加载分类集合
        loadCategories(token, cmpId);
        // 加载商品集合
        productList = new ArrayList<>();
        loadProducts(1, 10);
    }

    @OnClick({R.id.type})
    public void type() {
        // Opens the category drawer built in initCategory.
        categoryDialog.show();
    }

    /**
     * Adds or removes one label and reloads page 1; remove is called only when the label is
     * present, and it drops its first match.
     */
    public void onLabelToggled(String item, boolean checked) {
        // 确定选中或者取消
        if (checked) {
            selectTags.add(item);
        } else {
            if (selectTags.contains(item)) selectTags.remove(item);
        }
        // 加载商品
        productList = new ArrayList<>();
        loadProducts(1, 10);
    }

    /**
     * Rebinds confirm on each call, so the click deletes the row at this position. The product id
     * is read from the adapter's list when confirm is tapped.
     */
    public void showDeleteConfirm(final int position) {
        // 点击确认删除当前商品
        TextView confirm = deleteView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestDeleteProduct(token,productManageListAdapter.getList().get(position).getId());
            }
        });
        // 显示删除确认弹窗
        deleteDialog.show();
    }

    public void openEditProduct(String id) {
        // Opens the product screen in edit mode with request code 1; the result comes back through
        // onActivityResult, which reloads the list.
        Intent intent = new Intent(this, ProductAddActivity.class);
        intent.putExtra("isEdit",true);
        intent.putExtra("id",id);
        startActivityForResult(intent,1);
    }

    public void openProductSpec(String id) {
        // Started with startActivity, so returning from the spec screen does not reload the list.
        Intent intent = new Intent(this, ProductSpecActivity.class);
        intent.putExtra("isEdit",true);
        intent.putExtra("id",id);
        startActivity(intent);
    }
}
