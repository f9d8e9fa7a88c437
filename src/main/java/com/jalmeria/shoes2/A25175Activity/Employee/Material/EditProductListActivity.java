/*
 * Lists material products page by page from MaterialManagerModel, filtered by category, search
 * text and sort choice, and lets the user put spec quantities into a local cart kept in
 * LocalMPBean2Repository. onCreate reads the token and mode, builds the category side dialog, the
 * sort and search-type popups, the spec dialog and the cart dialog, then loads categories and page
 * 1. Every filter change replaces products with a new list and calls loadProducts(1), which copies
 * the current search text and sort index into request fields before requestProducts appends the
 * matching rows. The spec dialog hands checked specs to addSpecsToCart, which merges them into the
 * repository, and updateMallSummary recomputes the checked count and total. When the intent extra
 * "isSelect" is 1, rows are limited to the supplier from extra "sid" and confirming finishes with
 * result code 2 instead of opening AddMaterialActivity.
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
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.shuntong.a25175utils.statusbar.StatusBarUtils;
import com.jalmeria.shoes2.A25175Adapter.Account.CategoryAdapter;
import com.jalmeria.shoes2.A25175Adapter.Material.MaterialProductDescListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Material.MaterialProductListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Material.MaterialProductMallListAdapter2;
import com.jalmeria.shoes2.A25175Adapter.Office.SortListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.A25175Bean.Material.LocalMPBean2;
import com.jalmeria.shoes2.A25175Bean.Material.MaterialProductBean;
import com.jalmeria.shoes2.A25175Bean.Product.ProductLableBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.MaterialManagerModel;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.jalmeria.shoes2.cart.LocalMPBean2Repository;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;
import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 概要: 修改原材料
 */
public class EditProductListActivity extends BaseActivity implements MaterialProductListAdapter.Callback, MaterialProductDescListAdapter.Callback, MaterialProductMallListAdapter2.Callback {

    /**
     * Made visible when a response reports total greater than 0 and hidden, with tv_empty shown,
     * when it reports 0.
     */
    @BindView(R.id.product_list)
    RecyclerView rv_product_list;
    /**
     * 原材料列表适配器
     */
    private MaterialProductListAdapter productAdapter;

    /**
     * Shows the selected category label, or "分类" after the "all" entry is tapped.
     */
    @BindView(R.id.type)
    TextView tv_type;
    /**
     * 分类弹框
     */
    private Dialog categoryDialog;
    /**
     * 分类弹框
     */
    private View categoryView;
    /**
     * 分类列表适配器
     */
    private CategoryAdapter categoryAdapter;
    /**
     * 选中的分类名称
     */
    private String categoryLabel;

    private ProductLableBean productLabel;

    /**
     * Reads "选好了" in select mode and otherwise keeps its layout text; a tap is handled by
     * addOrder.
     */
    @BindView(R.id.addOrder)
    TextView tv_addOrder;

    /**
     * Shows the label of the chosen sort entry.
     */
    @BindView(R.id.sort)
    TextView tv_sort;

    /**
     * Shows the label of the chosen search type.
     */
    @BindView(R.id.search_type)
    TextView tv_search_type;

    /**
     * Read from preferences key "shoes_token" with a null default, and passed both to
     * loadCategories and as the first request argument of requestProducts.
     */
    private String token;

    /**
     * Read from preferences key "shoes_cmp", defaulting to "".
     */
    private String company;

    /**
     * Its text is read only when updateSearchParams runs, so typing alone sends no request.
     */
    @BindView(R.id.et_search)
    EditText et_search;

    /**
     * Pull-to-refresh reloads page 1; load-more asks for the next page within the page count.
     */
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;

    /**
     * Each toggle sets commonFlag and reloads from page 1.
     */
    @BindView(R.id.ck_common)
    CheckBox ck_common;

    /**
     * 供应商id
     */
    private String supplyId = "";

    /**
     * Visible only while the last response reported no products.
     */
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    /**
     * 常用商品标记
     */
    private String commonFlag = "";

    private String year = "2021";

    /**
     * The category filter sent as classifyId; "" means all categories, otherwise the selected node
     * id turned into a string.
     */
    private String categoryId = "";

    /**
     * Filled by updateSearchParams; for search types 1 to 3 only the keyword of the current type
     * holds the search text.
     */
    private String codeKeyword = "";

    private String nameKeyword = "";

    private String remarkKeyword = "";

    /**
     * Set by updateSortParams from sortIndex; an empty field and order mean the server's default
     * order.
     */
    private String sortField = "";

    private String sortOrder="";

    private String extraKeyword = "";

    /**
     * 1 means code, 2 name and 3 remark; the search-type popup sets it to its position plus one.
     */
    private int searchType = 1;

    /**
     * 商品规格弹框
     */
    private Dialog descDialog;

    private View descView;
    /**
     * 规格适配器
     */
    private MaterialProductDescListAdapter descAdapter;

    /**
     * Looked up again on every showProductDesc and written by updateDescSummary.
     */
    private TextView descNumText;
    private TextView descTotalPriceText;

    /**
     * Unit text of the product shown in the spec dialog, appended to the quantity line.
     */
    private String packing;

    /**
     * 排序弹框
     */
    private PopupWindow sortPopup;

    /**
     * 排序列表适配器
     */
    private SortListAdapter sortAdapter;

    /**
     * 搜索类型弹框
     */
    private PopupWindow searchTypePopup;

    /**
     * 搜索类型列表适配器
     */
    private SortListAdapter searchTypeAdapter;

    /**
     * 进货单弹框
     */
    private Dialog mallDialog;
    /**
     * 进货单弹框根布局
     */
    private View mallView;

    /**
     * Visible only while the search box has focus; tapping it clears the text and reloads page 1.
     */
    @BindView(R.id.close)
    ImageView iv_close;

    /**
     * The cart list; its layout manager and adapter are set each time the cart dialog opens.
     */
    private SwipeRecyclerView mallList;

    private TextView mallTotalPriceText;

    private TextView mallCountText;

    private TextView mallEmptyText;

    private MaterialProductMallListAdapter2 mallAdapter;

    /**
     * Position chosen in the sort popup; the popup offers three entries, so from it only 0, 1 and
     * 2 arrive.
     */
    private int sortIndex = 0;

    private String pieceUnit;

    private String pairUnit;

    private int companyUnit;

    /**
     * 0 for normal browsing and 1 for picking materials, from the intent extra "isSelect".
     */
    private int selectMode = 0;

    private int pendingCount = 0;
    /**
     * Accumulates rows across pages; callers replace it with a new list before loading page 1 so
     * later pages append to a fresh list.
     */
    private List<MaterialProductBean.DataBean> products = new ArrayList<>();

    /**
     * The page last requested; load-more asks for page plus one, and a failed request steps it
     * back.
     */
    private int page;

    /**
     * Total row count from the last non-empty response, used to work out how many 10-row pages
     * exist.
     */
    private int total;

    private RecyclerView recycler;


    private View popupView;
    private Dialog popupDialog;
    private ArrayList<String> stringList = new ArrayList<String>();
    private boolean autoRefresh=true;
    /**
     * Kept so the previous request's observer can be disposed before a new one, and both are
     * disposed in onDestroy.
     */
    private BaseHttpObserver<List<ChildrenBean>> categoryObserver;
    private BaseHttpObserver<MaterialProductBean> productObserver;

    /**
     * Only specs with a unit above 0 are stored. Rows match on product id, spec id and price
     * together, so the same spec at a new price becomes its own cart row. For a match the stored
     * unit grows, for example 2 stored plus 3 chosen gives 5; otherwise the new entry is inserted
     * already checked. The summary is then rebuilt from the whole repository and the spec dialog
     * is closed.
     */
    private void addSpecsToCart(List<MaterialProductBean.DataBean.SpecsBean> checkedSpecs, MaterialProductBean.DataBean dataBean) {
        for (MaterialProductBean.DataBean.SpecsBean specsBean : checkedSpecs) {
            if(specsBean.getUnit()>0){
                LocalMPBean2 mpBean = new LocalMPBean2();
                mpBean.setPid(dataBean.getId());
                mpBean.setPrice(specsBean.getPrice());
                mpBean.setSpid(specsBean.getId());
                mpBean.setUnit(specsBean.getUnit());
                mpBean.setRemark("");
                mpBean.setName(dataBean.getName());
                mpBean.setSpec1(specsBean.getSpec1());
                mpBean.setSpec2(specsBean.getSpec2());
                mpBean.setNumber(dataBean.getNumber());
                mpBean.setPacking(dataBean.getPacking());
                mpBean.setInter(dataBean.getInter());
                mpBean.setIsCheck(true);
                // mpBean is filled before this check but is stored only in the insert branch; a
                // match updates the stored object instead.
                if(LocalMPBean2Repository.getInstance().exists(dataBean.getId(),specsBean.getId(),specsBean.getPrice())){
                    LocalMPBean2 bean2 = LocalMPBean2Repository.getInstance().findByPidSpidPrice(dataBean.getId(), specsBean.getId(), specsBean.getPrice());
                    bean2.setUnit(bean2.getUnit()+specsBean.getUnit());
                    LocalMPBean2Repository.getInstance().update(bean2);
                }else{
                    LocalMPBean2Repository.getInstance().insert(mpBean);
                }
            }
        }
        // The summary uses every stored entry, not only the specs just added.
        updateMallSummary(LocalMPBean2Repository.getInstance().getAll());
        descDialog.dismiss();
    }

    /**
     * 加载产品列表
     */
    private void loadProducts(int pageNum) {
        // Search and sort fields are read from the current UI on every call, so a load-more page
        // uses whatever is in the search box now. The page size "10" matches the divisor in
        // onLoadMore.
        updateSearchParams();
        updateSortParams();
        // 展示商品开始
        requestProducts(token,  pageNum, "10", codeKeyword, nameKeyword, remarkKeyword, "", "", "", "", "", "",  categoryId, sortField, sortOrder);
    }

    /**
     * Removes parent's descendants from the adapter data and returns the count, which the caller
     * passes to removeData as the number of rows after the parent. Only shown descendants are
     * counted: 2 children, one of them open with 3 children, returns 5. Descendants are
     * closed as they go, so reopening shows only direct children.
     */
    private int collapseChildren(ChildrenBean parent, boolean isDel) {
        int count = 0;

        if(parent.getChildren().size()>0){
            List<ChildrenBean> children = parent.getChildren();
            count +=children.size();
            // removeAll removes these child objects by equality from the flat list the adapter
            // shows.
            categoryAdapter.getData().removeAll(children);

            for (ChildrenBean childrenBean : children) {
                if(childrenBean.isOpen()){
                    childrenBean.setOpen(false);
                    count+=collapseChildren(childrenBean,false);
                }
            }
        }


        // Only the top call closes the tapped node; nested calls come from nodes the loop has
        // already closed.
        if(isDel) parent.setOpen(false);

        return count;
    }

    /**
     * Disposes any earlier category observer first, then replaces the adapter's whole list with
     * the top-level nodes returned; children are inserted into the list only when a node is
     * tapped.
     */
    private void loadCategories(String token, String cmp) {
        BaseHttpObserver.disposeObserver(categoryObserver);
        categoryObserver = new BaseHttpObserver<List<ChildrenBean>>() {
            @Override
            public void next(List<ChildrenBean> data, int count) {
                categoryAdapter.setData(data);
                categoryAdapter.notifyDataSetChanged();

            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                // A failure only shows a toast and leaves the current category list in place.
                ToastUtils.show(e.toString());
            }
        };
        MaterialManagerModel.getInstance().getProdClassify(token, categoryObserver);
    }



    /**
     * 展示原材料列表
     *
     */
    private void requestProducts(String cmpId, int page, String pageSize, String codeKeyword, String nameKeyword, String remarkKeyword,
                                 String rank, String warehouse, String stageId, String specification, String color, String supplyId,
                                 String classifyId, String sortField, String sortOrder) {
        // The progress indicator shown here is dismissed in complete.
        showProgress("");
        // The page number is stored before the request is sent. If the request fails, it is
        // stepped back so the next load-more asks for this page again.
        this.page = page;
        // Each call leaves one observer in productObserver, and the one it replaces is disposed
        // first.
        BaseHttpObserver.disposeObserver(productObserver);
        productObserver = new BaseHttpObserver<MaterialProductBean>() {
            @Override
            public void next(MaterialProductBean data, int count) {
                // A zero total shows the empty view but leaves products and total as they were.
                if (data.getTotal() > 0) {
                    total = data.getTotal();
                    for (MaterialProductBean.DataBean datum : data.getData()) {
                        // A product without specs gets one spec with an empty id and the product's
                        // own price, so the spec dialog and the cart always have at least one row;
                        // such a cart entry has spid "".
                        if(datum.getSpecs().size()==0){
                            MaterialProductBean.DataBean.SpecsBean specsBean = new MaterialProductBean.DataBean.SpecsBean();
                            specsBean.setId("");
                            specsBean.setPrice(datum.getPrice());
                            specsBean.setSpec1("");
                            specsBean.setSpec2("");
                            List<MaterialProductBean.DataBean.SpecsBean> specs = new ArrayList<>();
                            specs.add(specsBean);
                            datum.setSpecs(specs);
                        }
                        // Keeps rows whose supply equals supplyId or is empty; supplyId is ""
                        // unless select mode set it from "sid".
                        if (datum.getSupply().equals(EditProductListActivity.this.supplyId)||StringUtils.isEmpty(datum.getSupply())) {
                            products.add(datum);
                        }
                    }
                    // The adapter gets the whole accumulated list, not only this page, and is
                    // fully redrawn.
                    productAdapter.setData(products);
                    productAdapter.notifyDataSetChanged();

                    // Recomputes the cart labels as updateMallSummary does, counting only checked
                    // entries. Two checked entries with price "2.5" unit 4 and price "10" unit 1
                    // give 2 kinds and 2.5×4 + 10×1 = 20.0. Prices are stored as strings and
                    // parsed with Float.parseFloat, which throws on non-numeric text.
                    float tPrice = 0.00f;
                    int num = 0;
                        List<LocalMPBean2> beanList = LocalMPBean2Repository.getInstance().getAll();
                        for (LocalMPBean2 mpBean:beanList){
                            if(mpBean.getIsCheck()){
                                num += 1;
                                tPrice += (Float.parseFloat(mpBean.getPrice()) * mpBean.getUnit());
                            }
                        }
                        mallCountText.setText("已选" + num + "种商品");
                        mallTotalPriceText.setText("￥" + tPrice);
                        tv_mall.setText("已选" + num + "种商品");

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
                EditProductListActivity.this.page = page - 1;
                ToastUtils.show(e.toString());
            }
        };
        // Page number and page size travel as strings; the empty arguments passed by loadProducts
        // leave those filters unset.
        MaterialManagerModel.getInstance().listProduct(cmpId, page + "", pageSize, codeKeyword, nameKeyword, remarkKeyword,
                rank, warehouse, stageId, specification, color, supplyId, classifyId, sortField, sortOrder, productObserver);
    }

    /**
     * 初始化分类列表
     */
    private void initCategoryPopup() {
        // Builds the category dialog once: it slides in from the right edge at full height and two
        // thirds of the screen width.
        categoryAdapter = new CategoryAdapter(this);
        categoryView = View.inflate(this, R.layout.popup_category, null);

        categoryDialog = new Dialog(this,R.style.EndDialog);
        categoryDialog.setContentView(categoryView);
        ViewGroup.LayoutParams params = categoryView.getLayoutParams();
        // Width is screen width minus a third of it, for example 1080 - 360 = 720 pixels.
        params.width = getResources().getDisplayMetrics().widthPixels - getResources().getDisplayMetrics().widthPixels/3;
        categoryDialog.getWindow().setLayout(params.width, ViewGroup.LayoutParams.MATCH_PARENT);
        categoryDialog.getWindow().setGravity(Gravity.END);

        categoryDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        categoryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView close = categoryView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                categoryDialog.dismiss();
            }
        });

        TextView all = categoryView.findViewById(R.id.all);
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The "all" entry clears the category filter and passes -1 as selected id, then
                // reloads page 1 and closes the dialog.
                categoryId = "";
                categoryLabel = "分类";
                tv_type.setText(categoryLabel);
                categoryAdapter.setSelectedId(-1);
                categoryAdapter.notifyDataSetChanged();
                products = new ArrayList<>();
                loadProducts(1);
                categoryDialog.dismiss();

            }
        });

        RecyclerView list = categoryView.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(categoryAdapter);
        categoryAdapter.setOnCategoryClickListener(new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // A node with children toggles its expansion and is also chosen as the filter; a
                // leaf is only chosen. Both paths reload page 1.
                if(categoryAdapter.getData().get(position).getChildren().size()>0){
                    // 有子节点
                    ChildrenBean layer1 = categoryAdapter.getData().get(position);
                    if(!layer1.isOpen()){
                        // Children are inserted right after the tapped node, at position + 1.
                        categoryAdapter.addData(layer1.getChildren(),position+1);
                        layer1.setOpen(true);
                    }else if(layer1.isOpen()){
                        // collapseChildren counts the shown descendants, closing them, and that
                        // count is passed to removeData for the rows after the node.
                        int removeCount = collapseChildren(layer1,true);
                        categoryAdapter.removeData(position+1,removeCount);
                    }
                    // The id is turned into a string with +"" because the request takes classifyId
                    // as text.
                    categoryId = layer1.getId()+"";
                    categoryLabel = layer1.getLabel();
                    tv_type.setText(categoryLabel);
                    categoryAdapter.setSelectedId(layer1.getId());
                    categoryAdapter.notifyDataSetChanged();
                    products = new ArrayList<>();
                    loadProducts(1);

                }else{
                    categoryId = categoryAdapter.getData().get(position).getId()+"";

                    categoryLabel = categoryAdapter.getData().get(position).getLabel();
                    tv_type.setText(categoryLabel);
                    categoryAdapter.setSelectedId(categoryAdapter.getData().get(position).getId());
                    categoryAdapter.notifyDataSetChanged();
                    products = new ArrayList<>();
                    loadProducts(1);

                }
            }
        });
    }

    @BindView(R.id.mall)
    TextView tv_mall;


    /**
     * 初始化底部弹框列表
     */
    private void initMallPopup() {
        // Builds the cart dialog once: full width, anchored to the bottom, three fifths of the
        // screen height.
        mallView = View.inflate(this, R.layout.popup_mall, null);

        mallDialog = new Dialog(this,R.style.BottomDialog);
        mallDialog.setContentView(mallView);
        ViewGroup.LayoutParams params = mallView.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        // Height is h - h*2/5 with integer division, for example 2000 - 800 = 1200 pixels.
        params.height = getResources().getDisplayMetrics().heightPixels - getResources().getDisplayMetrics().heightPixels*2/5;
        mallView.setLayoutParams(params);

        mallDialog.getWindow().setGravity(Gravity.BOTTOM);
        mallDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        mallDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mallList = mallView.findViewById(R.id.product_list);
        mallAdapter = new MaterialProductMallListAdapter2(this);

        mallAdapter.setListener(this);
        DefaultItemDecoration dividerDecoration = new DefaultItemDecoration(getResources().getColor(R.color.white), -1, getResources().getDimensionPixelSize(R.dimen.dp_1));
        mallList.addItemDecoration(dividerDecoration);

        // Each cart row gets one right swipe item labelled "删除", 70dp wide with -1 as its height.
        mallList.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                SwipeMenuItem removeItem = new SwipeMenuItem(EditProductListActivity.this); // 删除

                removeItem.setWidth(EditProductListActivity.this.getResources().getDimensionPixelSize(R.dimen.dp_70));
                removeItem.setHeight(-1);
                removeItem.setBackground(R.color.red_FF0014);
                removeItem.setText("删除");
                removeItem.setTextColor(getResources().getColor(R.color.white));

                rightMenu.addMenuItem(removeItem);
            }
        });

        mallList.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                menuBridge.closeMenu();
                menuBridge.getDirection();

                menuBridge.getPosition();

                // The key is read before the row leaves the adapter list; the stored entry is
                // deleted, the row removed at the same position, and the summary recomputed from
                // what remains.
                LocalMPBean2Repository.getInstance().deleteByKey(mallAdapter.getData().get(position).getKey());
                mallAdapter.getData().remove(position);
                mallAdapter.notifyItemRemoved(position);
                updateMallSummary(mallAdapter.getData());
            }
        });

        mallList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {

            }
        });

        mallTotalPriceText = mallView.findViewById(R.id.total_price);
        mallCountText = mallView.findViewById(R.id.tv_num);

        mallEmptyText = mallView.findViewById(R.id.tv_empty2);

        TextView clear = mallView.findViewById(R.id.clear);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clearing empties the repository and reloads the adapter from it, so the summary
                // switches to the empty state.
                LocalMPBean2Repository.getInstance().deleteAll();
                mallAdapter.setData(LocalMPBean2Repository.getInstance().getAll());
                mallAdapter.notifyDataSetChanged();
                updateMallSummary(mallAdapter.getData());

            }
        });

    }

    /**
     * 初始化排序框
     */
    private void initSortPopup() {

        // The order of these labels sets sortIndex: 0 default, 1 number descending, 2 name
        // descending, as mapped in updateSortParams.
        List<String> dataList = new ArrayList<>();

        dataList.add("综合排序");
        dataList.add("按编号");
        dataList.add("按名称");

        sortAdapter = new SortListAdapter(this);
        sortAdapter.setData(dataList);

        View sortRoot = LayoutInflater.from(this).inflate(R.layout.popup_sort,null);
        sortRoot.setBackgroundColor(getResources().getColor(R.color.white));
        sortPopup = new PopupWindow(sortRoot);
        sortPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPopup.setFocusable(true);

        RecyclerView sortList = sortRoot.findViewById(R.id.sort_list);
        sortList.setLayoutManager(new LinearLayoutManager(this));
        sortList.setAdapter(sortAdapter);
        sortAdapter.setOnSortItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // A negative position means the tapped view is not bound to an adapter row, so the
                // tap is ignored.
                int pos = sortList.getChildAdapterPosition(view);

                if (pos < 0) {
                    return;
                }
                sortIndex = pos;
                sortAdapter.setSelected(pos);
                sortAdapter.notifyDataSetChanged();

                tv_sort.setText(sortAdapter.getData().get(pos));
                sortPopup.dismiss();
                // A new sort discards the loaded rows and starts again from page 1.
                products = new ArrayList<>();
                loadProducts(1);

            }

            @Override
            public void onItemLongClick(View view) {

            }
        });

        // Restores the full window alpha that showSortPopup lowered to 0.5.
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
    }

    /**
     * 初始化原材料列表
     */
    private void initProductList() {
        productAdapter = new MaterialProductListAdapter(EditProductListActivity.this);

        // The activity itself is the adapter's Callback, which is why it implements
        // MaterialProductListAdapter.Callback.
        productAdapter.setListener(this);
        rv_product_list.setLayoutManager(new LinearLayoutManager(this));
        rv_product_list.setAdapter(productAdapter);
        productAdapter.setOnProductClickListener(new MaterialProductListAdapter.OnProductClickListener() {
            @Override
            public void onItemClick(View v) {

                int pos = rv_product_list.getChildAdapterPosition(v);

                if (pos < 0) {
                    return;
                }
            }

            @Override
            public void onItemLongClick(View v) {

            }
        });
    }

    /**
     * 初始化商品信息弹窗
     */
    private void initToastDialog() {
        // Builds the spec dialog shell once, bottom-anchored at three fifths of the screen height;
        // showProductDesc refills its contents each time.
        descView = View.inflate(this, R.layout.popup_material_product, null);

        descDialog = new Dialog(this,R.style.BottomDialog);
        descDialog.setContentView(descView);
        ViewGroup.LayoutParams params = descView.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = getResources().getDisplayMetrics().heightPixels - getResources().getDisplayMetrics().heightPixels*2/5;
        descView.setLayoutParams(params);

        descDialog.getWindow().setGravity(Gravity.BOTTOM);
        descDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        descDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    /**
     * 初始化搜索类型框
     */
    private void initSearchTypePopup() {

        // Positions 0 to 2 become searchType 1 to 3 in the click handler below.
        List<String> dataList = new ArrayList<>();

        dataList.add("编号");
        dataList.add("名称");
        dataList.add("备注");


        searchTypeAdapter = new SortListAdapter(this);
        searchTypeAdapter.setData(dataList);

        View sortRoot = LayoutInflater.from(this).inflate(R.layout.popup_sort,null);
        sortRoot.setBackgroundColor(getResources().getColor(R.color.white));
        searchTypePopup = new PopupWindow(sortRoot);
        searchTypePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        searchTypePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        searchTypePopup.setFocusable(true);

        RecyclerView sortList = sortRoot.findViewById(R.id.sort_list);
        sortList.setLayoutManager(new LinearLayoutManager(this));
        sortList.setAdapter(searchTypeAdapter);
        searchTypeAdapter.setOnSortItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int pos = sortList.getChildAdapterPosition(view);

                if (pos < 0) {
                    return;
                }
                searchTypeAdapter.setSelected(pos);
                searchTypeAdapter.notifyDataSetChanged();

                tv_search_type.setText(searchTypeAdapter.getData().get(pos));

                // Picking a type only changes the hint and searchType; nothing reloads until the
                // next search, refresh or editor action.
                if (pos == 0) {
                    et_search.setHint("输入原材料编号");
                    searchType = 1;
                } else if (pos == 1) {
                    et_search.setHint("输入原材料名称");
                    searchType = 2;
                } else if (pos == 2) {
                    et_search.setHint("输入备注");
                    searchType = 3;
                }
                searchTypePopup.dismiss();


            }

            @Override
            public void onItemLongClick(View view) {

            }
        });

        searchTypePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
    }


    /**
     * 修改排序字段和排序方式
     */
    private void updateSortParams(){
        // Indices 3 and 4 map to price descending and ascending; an index outside 0 to 4 leaves
        // the previous field and order in place.
        if(sortIndex==0){
            sortField="";
            sortOrder="";
        }else if (sortIndex == 1) {
            sortField = "number";
            sortOrder = "desc";
        } else if (sortIndex == 2) {
            sortField = "name";
            sortOrder = "desc";
        } else if (sortIndex == 3) {
            sortField = "price";
            sortOrder = "desc";
        } else if (sortIndex == 4) {
            sortField = "price";
            sortOrder = "asc";
        }
    }

    /**
     * 修改搜索类别
     */
    private void updateSearchParams(){
        // For type 1, 2 or 3 the box text goes to the matching keyword and the others become "",
        // so at most one keyword is sent; any other value leaves all keywords unchanged.
        if(searchType==1){
            codeKeyword = et_search.getText().toString();
            nameKeyword = "";
            nameKeyword = "";
            extraKeyword = "";
            remarkKeyword = "";
        }else if(searchType==2){
            codeKeyword = "";
            nameKeyword = et_search.getText().toString();
            codeKeyword = "";
            extraKeyword = "";
            remarkKeyword = "";
        }else if(searchType==3){
            codeKeyword = "";
            nameKeyword = "";
            codeKeyword = "";
            nameKeyword = "";
            extraKeyword = "";
            remarkKeyword = et_search.getText().toString();
        }
    }

    /**
     * 初始化刷新控件
     */
    private void initRefresh() {
        // Pull-to-refresh reloads page 1 and ends the refresh animation at once, without waiting
        // for the response.
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new com.scwang.smart.refresh.footer.ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout rc) {
                products = new ArrayList<>();
                loadProducts(1);
                rc.finishRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout rc) {
                // Page count is total divided by 10, rounded up: total 23 gives 2 + 1 = 3, so page
                // 3 loads and the next attempt shows "暂无更多！". With total 0 the count is 0 and page
                // 1 is already out of range.
                int pageCount = total / 10;
                if (total % 10 > 0) pageCount += 1;
                int nextPage = EditProductListActivity.this.page + 1;
                if (nextPage > pageCount) {
                    ToastUtils.show("暂无更多！");
                } else {
                    loadProducts(EditProductListActivity.this.page + 1);
                }
                rc.finishLoadMore();
            }
        });

    }

    @OnClick(R.id.sort)
    public void choose_sort() {
        // Opens the sort popup under the sort label.
        showSortPopup(tv_sort);

    }

    /**
     * 概要:显示排序弹框
     */
    private void showSortPopup(View v) {
        // The showAsDropDown overload that takes a gravity exists from API 19, hence the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            sortPopup.showAsDropDown(v, -135, 10, Gravity.BOTTOM);
        }

        setBackgroundAlpha(0.5f);

        sortPopup.update();

    }


    @OnClick(R.id.addOrder)
    public void addOrder() {
        // In mode 0 the permission "materialOrderAdd" must exist in LocalPermissionRepository to
        // open AddMaterialActivity. In mode 1 the activity finishes with result code 2 and an
        // empty intent; the picked items stay in LocalMPBean2Repository.
        if (selectMode == 0) {
            if (LocalPermissionRepository.getInstance().findByPermission("materialOrderAdd") != null) {
                Intent orderIntent = new Intent(EditProductListActivity.this, AddMaterialActivity.class);
                startActivity(orderIntent);
            } else {
                ToastUtils.show("没有权限！");
            }
        } else if (selectMode == 1) {
            Intent intent = new Intent();

            setResult(2, intent);

            finish();
        }

    }

    public void back(View view) {
        finish();
    }



    @OnClick(R.id.close)
    public void close() {
        // Clearing the text and reloading page 1 drops the keyword filter while category and sort
        // stay as chosen.
        et_search.setText("");
        products = new ArrayList<>();
        loadProducts(1);
    }


    /**
     * 概要: 设置背景是否变暗
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Dims or restores the whole activity window: 0.5 while a popup is open, 1.0 when it
        // closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }


    /**
     * Counts checked entries only and sums price × unit over them. An empty list shows "已选0种商品",
     * "￥0.00" and the empty view. A non-empty list with nothing checked keeps the list visible and
     * shows a count of 0 with total "￥0.0", because the float is printed as is.
     */
    public void updateMallSummary(List<LocalMPBean2> all) {
        if (all.size() > 0) {
            int num = 0;
            float tPrice = 0.00f;
            for (LocalMPBean2 mpBean:all){
                if(mpBean.getIsCheck()){
                    num += 1;
                    tPrice += (Float.parseFloat(mpBean.getPrice()) * mpBean.getUnit());
                }
            }
            mallCountText.setText("已选" + num + "种商品");
            mallTotalPriceText.setText("￥" + tPrice);
            tv_mall.setText("已选" + num + "种商品");
            mallEmptyText.setVisibility(View.GONE);
            mallList.setVisibility(View.VISIBLE);
        } else {
            mallCountText.setText("已选0种商品");
            mallTotalPriceText.setText("￥0.00");
            tv_mall.setText("已选0种商品");
            mallEmptyText.setVisibility(View.VISIBLE);
            mallList.setVisibility(View.GONE);
        }
    }


    /**
     * Sums units and price × unit over every spec, checked or not. Units are floats, so 3 shows as
     * "3.0" followed by the packing text. The price goes through toDecimal and fixTwoDecimals; the
     * part before the first "." is passed to addThousands and the rest appended, so "12345.50"
     * sends 12345 and adds ".50". The split assumes the formatted text contains a ".".
     */
    public void updateDescSummary(List<MaterialProductBean.DataBean.SpecsBean> all) {
        float totalNum = 0;
        float totalPrice = 0.0f;
        for (int i = 0; i < all.size(); i++) {
            float num = all.get(i).getUnit();
            totalNum += num;
            totalPrice += (Float.parseFloat(all.get(i).getPrice()) * num);

        }
        descNumText.setText("已选" + "数量" + totalNum + packing);

        String tp_2 = StringUtils.fixTwoDecimals(StringUtils.toDecimal(totalPrice));

        descTotalPriceText.setText("￥" + StringUtils.addThousands(Long.parseLong(tp_2.substring(0, tp_2.indexOf(".")))) + tp_2.substring(tp_2.indexOf(".")));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_product_list);

        ButterKnife.bind(this);
        StatusBarUtils.setColor(this,getResources().getColor(R.color.grey_F5F5F5));

        // The token may be null when no login value is stored; it is passed on as is.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        company = SpUtils.getInstance(this).getString("shoes_cmp", "");

        // Mode and supplier must be read before the first load, since the supplier filter in
        // requestProducts uses supplyId.
        selectMode = getIntent().getIntExtra("isSelect", 0);
        companyUnit =SpUtils.getInstance(this).getInt("company_unit",0);
        pieceUnit = SpUtils.getInstance(this).getString("jian", "件");
        pairUnit = SpUtils.getInstance(this).getString("shuang", "双");
        if (selectMode == 1) {
            tv_addOrder.setText("选好了");
            // Outside select mode supplyId stays "".
            supplyId = getIntent().getStringExtra("sid");

        }

        // The clear icon shows only while the search box has focus.
        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    iv_close.setVisibility(View.VISIBLE);
                }else{
                    iv_close.setVisibility(View.GONE);
                }
            }
        });

        // Any editor action starts a new page-1 search; returning false lets the default handling
        // for the action run as well.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent event) {
                products = new ArrayList<>();
                loadProducts(1);
                return false;
            }
        });

        ck_common.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                commonFlag = isChecked? "1" : "";
                products = new ArrayList<>();
                loadProducts(1);
            }
        });

        // Every view that requestProducts and updateMallSummary write, such as mallCountText from
        // initMallPopup, is created here before the first load.
        initRefresh();
        initProductList();
        initCategoryPopup();
        initSortPopup();
        initToastDialog();
        initMallPopup();
        initSearchTypePopup();
        // 加载分类
        loadCategories(token, this.company);
        // 展示商品开始
        products = new ArrayList<>();
        loadProducts(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the whole repository each time the screen returns to the foreground so the cart
        // label matches the stored entries.
        updateMallSummary(LocalMPBean2Repository.getInstance().getAll());
    }

    @Override
    protected void onDestroy() {
        // Both observers are disposed before super.onDestroy so neither callback touches views
        // after the activity is gone.
        BaseHttpObserver.disposeObserver(productObserver);
        BaseHttpObserver.disposeObserver(categoryObserver);
        super.onDestroy();
    }

    @OnClick(R.id.search)
    public void search() {
        // Starts a fresh result list and loads page 1 with the current search type and text.
        products = new ArrayList<>();
        loadProducts(1);
    }

    @OnClick(R.id.search_type)
    public void search_type() {
        // Same API 19 check as showSortPopup, with the search-type popup under its label.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            searchTypePopup.showAsDropDown(tv_search_type, -135, 10, Gravity.BOTTOM);
        }


        setBackgroundAlpha(0.5f);

        searchTypePopup.update();
    }


    @OnClick(R.id.type)
    public void type(){
        // Categories are fetched once in onCreate; opening the dialog sends no request.
        categoryDialog.show();
    }

    @OnClick(R.id.mall)
    public void mall() {
        // Each opening reloads the adapter from the repository and sets the layout manager and
        // adapter again, so the dialog shows the stored cart at that moment.
        mallAdapter.setData(LocalMPBean2Repository.getInstance().getAll());

        mallList.setLayoutManager(new LinearLayoutManager(this));
        mallList.setAdapter(mallAdapter);

        updateMallSummary(mallAdapter.getData());

        CheckBox ck_common = mallView.findViewById(R.id.ck_common);
        // The dialog's own select-all box sets isCheck on every entry object in the adapter list
        // and recomputes the summary; it is a different view from the activity's ck_common field.
        ck_common.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (LocalMPBean2 mpBean:mallAdapter.getData()){
                    mpBean.setIsCheck(isChecked);
                }
                mallAdapter.notifyDataSetChanged();
                updateMallSummary(mallAdapter.getData());
            }
        });
        ImageView close = mallView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mallDialog.dismiss();
            }
        });

        TextView confirm = mallView.findViewById(R.id.confirm);
        // The confirm label follows the mode so it matches what the click does.
        if(selectMode==0){
            confirm.setText("立即下单");
        }else if(selectMode==1){
            confirm.setText("选好了");
        }
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 0 repeats the permission check of addOrder. Mode 1 closes the dialog and
                // then finishes with result code 2.
                if(selectMode==0){
                    if (LocalPermissionRepository.getInstance().findByPermission("materialOrderAdd") != null) {
                        Intent orderIntent = new Intent(EditProductListActivity.this, AddMaterialActivity.class);
                        startActivity(orderIntent);
                    } else {
                        ToastUtils.show("没有权限！");
                    }
                }else if(selectMode==1){
                    Intent intent = new Intent();

                    setResult(2, intent);
                    mallDialog.dismiss();
                    finish();
                }

            }
        });

        mallDialog.show();
    }

    /**
     * Fills the spec dialog for one product and shows it. The header joins the supplier name and
     * origin, each replaced by "无" when empty, then number, category path and brand with "无类别" and
     * "无品牌" as fallbacks. Every spec's unit is reset to 0, a new adapter is built for these specs,
     * and the add button sends the adapter's checked specs and this product to addSpecsToCart.
     */
    public void showProductDesc(final MaterialProductBean.DataBean dataBean) {
        TextView sname = descView.findViewById(R.id.sname);

        String supply = "";
        if(StringUtils.isEmpty(dataBean.getSname())){
            supply = "无";
        }else{
            supply = dataBean.getSname()+"";
        }
        supply+="，场地：";
        if(StringUtils.isEmpty(dataBean.getChandi())){
            supply+="无";
        }else{
            supply+=dataBean.getChandi()+"";
        }

        sname.setText("供应商："+supply);

        TextView p_name = descView.findViewById(R.id.p_name);
        p_name.setText(dataBean.getName());


        String type = "";
        if(dataBean.getCateStr().size()>0){
            if(dataBean.getCateStr().size()>1){
                // For a list whose toString is "[A, B]", removing brackets and turning commas into
                // "-" gives "A- B".
                type = dataBean.getCateStr().toString().replace("[", "").replace("]", "").replace(",", "-");
            }else{
                type = dataBean.getCateStr().toString().replace("[", "").replace("]", "");
            }
        }
        if (StringUtils.isEmpty(type)) type = "无类别";
        String brand = "";
        if (StringUtils.isEmpty(dataBean.getPinpai())){
            brand = "无品牌";
        }else{
            brand = dataBean.getPinpai();
        }
        TextView number = descView.findViewById(R.id.number);
        number.setText(dataBean.getNumber() + " | " + type + " | " + brand);

        ImageView close = descView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                descDialog.dismiss();
            }
        });


        // Units are cleared so the dialog always opens with zero quantities, even for a product
        // chosen before.
        for (MaterialProductBean.DataBean.SpecsBean specsBean : dataBean.getSpecs()) {
            specsBean.setUnit(0);
        }


        RecyclerView list = descView.findViewById(R.id.list);
        descAdapter = new MaterialProductDescListAdapter(this);
        descAdapter.setData(dataBean.getSpecs());

        descAdapter.setInter(dataBean.getInter());
        // Kept in the field because updateDescSummary appends it to the quantity line.
        packing = dataBean.getPacking();
        descAdapter.setPacking(dataBean.getPacking());

        descAdapter.setListener(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(descAdapter);

        descNumText = descView.findViewById(R.id.tv_num);
        descTotalPriceText = descView.findViewById(R.id.total_p_price);

        updateDescSummary(dataBean.getSpecs());

        TextView add = descView.findViewById(R.id.add);
        // The listener is set again on each call, so only the product last shown is added.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addSpecsToCart(descAdapter.getCheckedSpecs(), dataBean);
            }
        });

        descDialog.show();
    }

}
