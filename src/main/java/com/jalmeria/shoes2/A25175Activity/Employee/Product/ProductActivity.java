/*
 * Shows a paged, filterable product list loaded from ProductManagerModel and either hands one
 * picked product back to the caller or lets the user build a local cart of per-spec quantities.
 * onCreate reads the token, company code, unit settings and the "isSelect" mode, clears
 * LocalProductRepository, builds every dialog and popup, then loads labels, categories and page 1.
 * Each filter change (search text, stock checkbox, labels, category, sort) replaces productList
 * and calls reloadProducts(1), which turns the UI state into query fields before
 * requestProductList appends the response. The product dialog takes quantities per spec, narrowed
 * by a color/size side dialog, and addSpecsToCart stores them in LocalProductRepository, whose
 * rows the mall dialog shows and returns with result code 2.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Product;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.OvalImageView;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.shuntong.a25175utils.statusbar.StatusBarUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.Agreements.ImageActivity;
import com.jalmeria.shoes2.A25175Adapter.Account.CategoryAdapter;
import com.jalmeria.shoes2.A25175Adapter.Meter.LableListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Office.SortListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Order.ProductDescListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Plan.ProductListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Product.ProductListGridAdapter;
import com.jalmeria.shoes2.A25175Adapter.Product.ProductMallListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.A25175Bean.Employee.ELocalProductBean2;
import com.jalmeria.shoes2.A25175Bean.Product.ProductBean;
import com.jalmeria.shoes2.A25175Bean.Product.ProductLableBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.ProductManagerModel;
import com.jalmeria.shoes2.R;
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
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductActivity extends BaseActivity implements ProductListAdapter.Callback, ProductMallListAdapter.Callback<ELocalProductBean2>, LableListAdapter.Callback, ProductDescListAdapter.Callback {
    @BindView(R.id.addOrder)
    TextView tv_addOrder;
    @BindView(R.id.mall)
    TextView tv_mall;
    @BindView(R.id.type)
    TextView tv_type;
    @BindView(R.id.sort)
    TextView tv_sort;
    @BindView(R.id.product_list)
    RecyclerView rv_product_list;
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.fast_text)
    RecyclerView rv_fast_text_list;
    @BindView(R.id.ck_common)
    CheckBox ck_common;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.bottom)
    RelativeLayout rv_bottom;
    @BindView(R.id.search_type)
    TextView tv_search_type;
    @BindView(R.id.close)
    ImageView iv_close;
    @BindView(R.id.lv1)
    LinearLayout lv1;
    @BindView(R.id.lv_down)
    LinearLayout lv_down;

    /**
     * Spec rows of the product open in the product dialog; showProductDetail sets it, the spec
     * filter searches it, and the spec reset puts it back into specDescAdapter.
     */
    private List<ProductBean.SpecsBean> specList = new ArrayList<>();
    /**
     * This and the next three views live in the product dialog and are looked up in
     * showProductDetail, so they stay null until a product has been opened; updateSelectedSummary
     * and the spec dialog write to them.
     */
    private TextView colorText;
    private TextView sizeText;
    private TextView selectedCountText;
    private TextView totalPriceText;
    /**
     * Mall dialog views, found in initMallDialog; requestProductList also writes mallCountText and
     * mallTotalPriceText, so initMallDialog has to run before the first list response arrives.
     */
    private TextView mallTotalPriceText;
    private TextView mallCountText;
    private TextView mallEmptyText;
    private TagFlowLayout colorFlowLayout;
    private TagFlowLayout sizeFlowLayout;
    private TagAdapter colorTagAdapter;
    private TagAdapter sizeTagAdapter;
    private RecyclerView labelRecyclerView;
    private Dialog categoryDialog;
    private Dialog mallDialog;
    private Dialog productDialog;
    private Dialog specDialog;
    private View categoryView;
    private View mallView;
    private View productDialogView;
    private View specView;
    private SwipeRecyclerView mallRecyclerView;
    /**
     * Each of the three observers holds the request in flight for its query, so the next call of
     * the same query can dispose it before replacing it.
     */
    private BaseHttpObserver<List<ProductBean>> productObserver;
    private PopupWindow sortPopup;
    private PopupWindow labelPopup;
    private PopupWindow searchTypePopup;
    private BaseHttpObserver<ProductLableBean> labelObserver;
    private BaseHttpObserver<List<ChildrenBean>> categoryObserver;
    private ProductListAdapter productListAdapter;
    private ProductListGridAdapter productGridAdapter;
    private SortListAdapter sortAdapter;
    private SortListAdapter searchTypeAdapter;
    private LableListAdapter labelAdapter;
    private ProductDescListAdapter specDescAdapter;
    private ProductMallListAdapter<ELocalProductBean2> mallAdapter;
    private CategoryAdapter categoryAdapter;
    private ProductLableBean labelBean;
    /**
     * Read from preferences with a null default, so a missing login passes null into every
     * request.
     */
    private String token;
    /**
     * Sent as the classifyType argument; the empty string means no category filter.
     */
    private String categoryId="";
    private String categoryLabel;
    private String companyCode;
    /**
     * "1" while the stock checkbox is ticked, otherwise empty, and sent as stock_only_flag.
     */
    private String stockOnlyFlag="";
    /**
     * Replaced in onCreate by the DateUtils.now() value as a string, and sent with every list
     * request.
     */
    private String userId="";
    /**
     * At most one of these three search fields is non-empty; updateSearchParams fills the one
     * picked by searchType and clears the other two.
     */
    private String searchCode="";
    private String searchName="";
    private String searchSpec="";
    /**
     * Derived from sortIndex by updateSortParams just before each request; both are empty for the
     * default order.
     */
    private String sortField="";
    private String sortOrder="";
    private String pieceUnit;
    private String pairUnit;
    /**
     * 1 shows productListAdapter in a single column, 2 shows productGridAdapter in two columns;
     * change_type flips it.
     */
    private int listMode=1;
    /**
     * 1, 2 and 3 send the search text as code, name or spec; set from the search-type popup
     * positions 0 to 2.
     */
    private int searchType=1;
    /**
     * Position picked in the sort popup, 0 to 4, matching the branches in updateSortParams.
     */
    private int sortIndex=0;
    /**
     * From the "company_unit" preference: 0 counts in pieceUnit, 1 in pairUnit, 2 shows both.
     */
    private int unitMode;
    /**
     * The page number of the last response that arrived; load-more asks for the page after it.
     */
    private int currentPage;
    /**
     * Total row count reported by the server; it is only overwritten when the reported total is
     * above zero.
     */
    private int totalCount;
    /**
     * From the "isSelect" extra: 0 returns the tapped product with result code 11, 1 enables the
     * cart and returns it with result code 2.
     */
    private int selectMode=0;
    /**
     * Accumulates every page received; a new query must assign a fresh list before requesting page
     * 1, or the new rows would be appended after the old ones.
     */
    private List<ProductBean> productList = new ArrayList<>();
    /**
     * Label texts picked in the label adapter; reloadProducts joins them into one comma-separated
     * argument.
     */
    private ArrayList<String> selectedLabels = new ArrayList<>();
    private boolean showStock = true;
    /**
     * Values picked in the spec dialog's tag layouts, kept in pick order and cleared whenever a
     * product dialog opens.
     */
    private List<String> selectedColors = new ArrayList<>();
    private List<String> selectedSizes = new ArrayList<>();

    /**
     * Sends one page request with all filters as strings and, on success, appends the returned
     * rows to productList and pushes the whole list to both adapters.
     */
    private void requestProductList(String token, int page, String pageSize, String companyCode, String sortBy, String sort, String stock_only_flag, String labels, String userId, String code, String name, String classifyType, String spec, String need_count) {
        showProgress("");
        // currentPage is recorded when the response arrives, so a failed load-more asks for this
        // page again.
        // Disposing the previous observer stops a slower earlier response from appending rows
        // after a newer query has reset productList.
        BaseHttpObserver.disposeObserver(productObserver);
        productObserver=new BaseHttpObserver<List<ProductBean>>() {
            @Override
            public void next(List<ProductBean> productBeans, int totalCount) {
                currentPage=page;
                // A zero total means nothing matched, so the list is hidden behind tv_empty
                // instead; the earlier totalCount is then left as it was.
                if(totalCount>0){
                    ProductActivity.this.totalCount=totalCount;
                    for(ProductBean productBean:productBeans){
                        productList.add(productBean);
                    }
                    // Both adapters get the same productList reference, so switching between list
                    // and grid in change_type shows the same rows without a reload.
                    productListAdapter.setData(productList);
                    productListAdapter.notifyDataSetChanged();
                    productGridAdapter.setData(productList);
                    productGridAdapter.notifyDataSetChanged();
                    // Each successful page also resets the mall count and price texts to zero.
                    mallCountText.setText("已选"+0+"种商品");
                    mallTotalPriceText.setText("￥"+0F);
                    tv_mall.setText("已选"+0+"种商品");
                    tv_empty.setVisibility(View.GONE);
                    rv_product_list.setVisibility(View.VISIBLE);
                }else{
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_product_list.setVisibility(View.GONE);
                }
            }

            @Override
            public void complete() {
                // The progress view shown at the top of requestProductList is hidden here.
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        // The page number is sent as a string, the page size is whatever reloadProducts passes,
        // and the argument after need_count is the fixed string "1".
        ProductManagerModel.getInstance().getProductList(token,page+"",pageSize,companyCode,sortBy,sort,stock_only_flag, labels,userId,code,name,classifyType,spec,need_count,      "1",productObserver);
    }



    /**
     * Builds both list adapters with the same click rules and attaches the linear one first, which
     * matches the initial listMode of 1.
     */
    private void initProductList() {
        productListAdapter = new ProductListAdapter(this);
        productListAdapter.setActivity(this);
        // Prices are shown only in selectMode 0.
        if(selectMode==0){
            productListAdapter.setShowPrice(true);
        }else{
            productListAdapter.setShowPrice(false);
        }
        productGridAdapter=new ProductListGridAdapter(this);
        productGridAdapter.setActivity(this);
        if(selectMode==0){
            productGridAdapter.setShowPrice(true);
        }else{
            productGridAdapter.setShowPrice(false);
        }

        rv_product_list.setLayoutManager(new LinearLayoutManager(this));
        rv_product_list.setAdapter(productListAdapter);

        productListAdapter.setOnChildStateListener(new ProductListAdapter.OnChildStateListener() {
            @Override
            public void onChildClick(View view) {
                // getChildAdapterPosition gives a negative value when the view no longer has an
                // adapter position, so such clicks are dropped before indexing the data list.
                int position=rv_product_list.getChildAdapterPosition(view);
                if(position<0){
                    return;
                }
                // In mode 0 the product name and its id as a string go back under result code 11
                // and the screen closes; in other modes the product detail screen opens with the
                // id under "product_id".
                if(selectMode==0){
                    Intent intent=new Intent();
                    intent.putExtra("pname",productListAdapter.getData().get(position).getName());
                    intent.putExtra("pid",productListAdapter.getData().get(position).getId()+"");
                    setResult(11,intent);
                    finish();
                }else{
                    Intent intent=new Intent(ProductActivity.this,ProductDetailActivity2.class);
                    intent.putExtra("product_id",productListAdapter.getData().get(position).getId());
                    startActivity(intent);
                }

            }

            @Override
            public void onChildLongClick(View view) {

            }
        });

        productGridAdapter.setOnChildStateListener(new ProductListGridAdapter.OnChildStateListener() {
            @Override
            public void onChildClick(View view) {
                // Same handling as the linear list, reading the position from the same
                // RecyclerView that now holds the grid adapter.
                int position=rv_product_list.getChildAdapterPosition(view);
                if(position<0){
                    return;
                }
                if(selectMode==0){
                    Intent intent=new Intent();
                    intent.putExtra("pname",productGridAdapter.getData().get(position).getName());
                    intent.putExtra("pid",productGridAdapter.getData().get(position).getId()+"");
                    setResult(11,intent);
                    finish();
                }else{
                    Intent intent=new Intent(ProductActivity.this,ProductDetailActivity2.class);
                    intent.putExtra("product_id",productListAdapter.getData().get(position).getId());
                    startActivity(intent);
                }

            }

            @Override
            public void onChildLongClick(View view) {

            }
        });

    }

    @OnClick({R.id.type})
    public void type(){
        // The dialog and its list were built once in initCategoryDialog; only showing it is needed
        // here.
        categoryDialog.show();
    }
    @OnClick({R.id.addOrder})
    public void addOrder(){
        // Only mode 1 returns the cart: every row in LocalProductRepository goes back as a
        // Serializable extra with result code 2; the cast throws ClassCastException if the loaded
        // list object is not Serializable.
        if(selectMode!=0&&selectMode==1){
            Intent intent=new Intent();
            intent.putExtra("bean",(Serializable)LocalProductRepository.getInstance().loadAll());
            setResult(2,intent);
            finish();
        }
    }

    @OnClick({R.id.mall})
    public void mall(){
        // Rebuilds the mall dialog's state each time it opens: in mode 1 the adapter gets a fresh
        // load of the repository, and the totals are recomputed from those rows.
        mallAdapter.setShowCheckBox(showStock);
        if(selectMode==1){
            mallAdapter.setItems(LocalProductRepository.getInstance().loadAll());
        }
        mallRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mallRecyclerView.setAdapter(mallAdapter);
        updateCartSummary(mallAdapter.getItems());
        // This checkbox is the one inside mallView, not the activity's stock filter of the same
        // id; ticking it sets every cart row's check flag and recomputes the totals.
        CheckBox checkBox=mallView.findViewById(R.id.ck_common);
        // Setting the listener on every open replaces the previous one, so repeated opens do not
        // stack handlers.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for(ELocalProductBean2 cartItem:mallAdapter.getItems()){
                    cartItem.setIsCheck(isChecked);
                }
                mallAdapter.notifyDataSetChanged();
                updateCartSummary(mallAdapter.getItems());
            }
        });
        ImageView imageView=mallView.findViewById(R.id.close);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mallDialog.dismiss();
            }

        });
        TextView textView=mallView.findViewById(R.id.confirm);
        // The confirm button text depends on the mode; only mode 1 gives it an action below.
        if(selectMode==0){
            textView.setText("立即下单");
        }else if(selectMode==1){
            textView.setText("添加");
        }

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same return as addOrder: the stored cart goes back with result code 2.
                if(selectMode!=0&&selectMode==1){
                    Intent intent=new Intent();
                    intent.putExtra("bean",(Serializable)LocalProductRepository.getInstance().loadAll());
                    setResult(2,intent);
                    finish();
                }

            }

        });
        mallDialog.show();

    }

    /**
     * Builds the bottom cart dialog once, with its swipe-to-delete list, totals and clear button.
     */
    private void initMallDialog() {
        mallView=View.inflate(this, R.layout.popup_mall, null);
        mallDialog = new Dialog(this, R.style.BottomDialog);
        mallDialog.setContentView(mallView);
        ViewGroup.LayoutParams layoutParams = mallView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // Height is three fifths of the screen; for example 2000 px gives 2000 - 2000*2/5 = 2000 -
        // 800 = 1200 px, with the multiplication done before the integer division.
        layoutParams.height = getResources().getDisplayMetrics().heightPixels - getResources().getDisplayMetrics().heightPixels*2/5;
        mallView.setLayoutParams(layoutParams);
        mallDialog.getWindow().setGravity(Gravity.BOTTOM);
        mallDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        mallDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mallRecyclerView=mallView.findViewById(R.id.product_list);
        mallAdapter=new ProductMallListAdapter<>(this);
        mallAdapter.setActivity(this);

        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.white), -1, getResources().getDimensionPixelSize(R.dimen.dp_1));
        mallRecyclerView.addItemDecoration(itemDecoration);
        // Every row gets the same single right-side menu item with the delete text on a red
        // background.
        mallRecyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(ProductActivity.this);
                    deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.dp_70));
                    deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    deleteItem.setBackground(R.color.red_FF0014);
                    deleteItem.setText("删除");
                    deleteItem.setTextColor(getResources().getColor(R.color.white));
                    swipeRightMenu.addMenuItem(deleteItem);
                }
            }
        });
        mallRecyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                // The swipe menu is closed before the row it belongs to is removed.
                menuBridge.closeMenu();
                menuBridge.getDirection();
                menuBridge.getPosition();
                // The row is deleted from the repository by its key first, then removed from the
                // adapter list at the same position, which assumes the adapter list is in the
                // order shown on screen.
                LocalProductRepository.getInstance().deleteByKey(mallAdapter.getItems().get(position).getKey());
                mallAdapter.getItems().remove(position);
                // notifyItemRemoved lets the list animate only that row away, and
                // updateCartSummary then recomputes count and price from the remaining rows.
                mallAdapter.notifyItemRemoved(position);
                updateCartSummary(mallAdapter.getItems());
            }
        });
        mallRecyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        mallTotalPriceText=mallView.findViewById(R.id.total_price);
        mallCountText=mallView.findViewById(R.id.tv_num);
        mallEmptyText=mallView.findViewById(R.id.tv_empty2);
        TextView clearText=mallView.findViewById(R.id.clear);
        clearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The repository is emptied and then reloaded into the adapter, so the list always
                // mirrors what is stored.
                LocalProductRepository.getInstance().deleteAll();
                mallAdapter.setItems(LocalProductRepository.getInstance().loadAll());
                mallAdapter.notifyDataSetChanged();
                updateCartSummary(mallAdapter.getItems());

            }

        });

    }

    /**
     * Pull-to-refresh restarts from page 1 and load-more asks for the next page, both using the
     * current filters.
     */
    private void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new com.scwang.smart.refresh.header.ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new com.scwang.smart.refresh.footer.ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshController) {
                productList = new ArrayList<>();
                reloadProducts(1);
                // The refresh animation is finished right away rather than when the response
                // arrives.
                refreshController.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshController) {
                // Pages are counted as totalCount/10 rounded up, matching the page size "10" sent
                // by reloadProducts; for example 25 rows give 2, plus 1 for the remainder, so 3
                // pages, and with currentPage 3 asking for page 4 only shows the no-more toast.
                int total = totalCount/10;
                if(totalCount%10>0){
                    total++;
                }
                if(currentPage+1>total){
                    ToastUtils.show("暂无更多！");
                }else{
                    reloadProducts(currentPage + 1);
                }
                refreshController.finishLoadMore();
            }
        });
    }

    /**
     * Builds the right-side category dialog; tapping a parent expands or collapses it in place and
     * every tap also applies that category as the filter.
     */
    private void initCategoryDialog() {
        categoryAdapter=new CategoryAdapter(this);
        categoryView = View.inflate(this, R.layout.popup_category, null);
        categoryDialog = new Dialog(this,R.style.EndDialog);
        categoryDialog.setContentView(categoryView);
        ViewGroup.LayoutParams layoutParams = categoryView.getLayoutParams();
        // The dialog is two thirds of the screen wide; for example 1080 px gives 1080 - 360 = 720
        // px.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels- getResources().getDisplayMetrics().widthPixels/3;
        categoryDialog.getWindow().setLayout(layoutParams.width,ViewGroup.LayoutParams.MATCH_PARENT);
        categoryDialog.getWindow().setGravity(Gravity.END);
        categoryDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        categoryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView close=categoryView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryDialog.dismiss();
            }
        });
        TextView allText=categoryView.findViewById(R.id.all);
        allText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "All" clears the category filter, restores the header text, unselects every row
                // with id -1, reloads page 1 and closes the dialog.
                categoryId="";
                categoryLabel="分类";
                tv_type.setText(categoryLabel);
                categoryAdapter.setSelectedId(-1);
                categoryAdapter.notifyDataSetChanged();
                productList=new ArrayList<>();
                reloadProducts(1);
                categoryDialog.dismiss();
            }
        });
        RecyclerView categoryRecyclerView=categoryView.findViewById(R.id.list);
        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        categoryRecyclerView.setAdapter(categoryAdapter);
        categoryAdapter.setOnCategoryClickListener(new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A row with children is toggled: closed rows get their children inserted right
                // after them, open rows have every shown descendant removed; the row is then
                // selected and the list reloaded either way.
                if(categoryAdapter.getData().get(position).getChildren().size()>0){
                    ChildrenBean childrenBean=categoryAdapter.getData().get(position);
                    if(!childrenBean.isOpen()){
                        List<ChildrenBean> list=childrenBean.getChildren();
                        categoryAdapter.addChildren(list,position+1);
                        childrenBean.setOpen(true);
                    }else{
                        if(childrenBean.isOpen()){
                            // collapseChildren returns how many rows were shown below the parent,
                            // and removeChildren receives that count with the first index after
                            // the parent.
                            int nums=collapseChildren(childrenBean,true);
                            categoryAdapter.removeChildren(position+1,nums);
                        }
                    }
                    categoryId=""+childrenBean.getId();
                    categoryLabel=childrenBean.getLabel();
                    tv_type.setText(categoryLabel);
                    categoryAdapter.setSelectedId(childrenBean.getId());
                    categoryAdapter.notifyDataSetChanged();
                    // The dialog stays open after a category tap so the user can keep drilling
                    // down; only the close icon and "all" dismiss it.
                    productList=new ArrayList<>();
                    reloadProducts(1);
                }else{
                    // A leaf row only becomes the selected category and filter.
                    categoryId=categoryAdapter.getData().get(position).getId()+"";
                    categoryLabel=categoryAdapter.getData().get(position).getLabel();
                    tv_type.setText(categoryLabel);
                    categoryAdapter.setSelectedId(categoryAdapter.getData().get(position).getId());
                    categoryAdapter.notifyDataSetChanged();
                    productList=new ArrayList<>();
                    reloadProducts(1);
                }
            }
        });
    }

    /**
     * This counts every shown descendant (the children, and below each open child its own) and
     * removes them from the adapter's data list, closing each child on the way. Only the top call
     * closes the parent itself. For example, 2 children where one is open with 3 children gives
     * 2 + 3 = 5.
     */
    private int collapseChildren(ChildrenBean parentBean, boolean isRoot){
        int nums=0;
        if(parentBean.getChildren().size()>0){
            List<ChildrenBean> list=parentBean.getChildren();
            nums+=list.size();
            // removeAll drops every list entry equal to any of these children, taken from the
            // adapter's own data list.
            categoryAdapter.getData().removeAll(list);
            for(ChildrenBean childrenBean:list){
                // Closed children add only themselves, since their own children are not in the
                // list; open ones are closed and their descendants counted recursively.
                if(childrenBean.isOpen()) {
                    childrenBean.setOpen(false);
                    nums+=collapseChildren(childrenBean,false);
                }

            }

        }
        if(isRoot){
            parentBean.setOpen(false);
        }
        return nums;
    }

    /**
     * Replaces the category adapter's data with the tree the server returns; nested children stay
     * inside their parents until a row is expanded.
     */
    private void loadCategories(String token,String companyCode) {
        BaseHttpObserver.disposeObserver(categoryObserver);
        categoryObserver=new BaseHttpObserver<List<ChildrenBean>>() {
            @Override
            public void next(List<ChildrenBean> childrenBeans, int count) {
                categoryAdapter.setData(childrenBeans);
                categoryAdapter.notifyDataSetChanged();
            }

            @Override
            public void complete() {

            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        ProductManagerModel.getInstance().getProdClassify(token,companyCode,categoryObserver);
    }

    /**
     * Builds the full label popup as a five-column grid; initLabelList later gives it the same
     * adapter as the horizontal label strip, so must run first.
     */
    private void initLabelPopup() {
        View view= LayoutInflater.from(this).inflate(R.layout.popup_lable, null);
        view.setBackgroundColor(getResources().getColor(R.color.white));
        labelPopup = new PopupWindow(view);
        labelPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        labelPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        labelPopup.setFocusable(true);
        labelRecyclerView=view.findViewById(R.id.lable_list);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,5);
        labelRecyclerView.setLayoutManager(gridLayoutManager);
        TextView reset=view.findViewById(R.id.reset);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset drops every picked label and reloads page 1 without them.
                selectedLabels=new ArrayList<>();
                labelAdapter.reset(true);
                labelAdapter.notifyDataSetChanged();
                productList=new ArrayList<>();
                reloadProducts(1);
            }
        });
        labelPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the window alpha that is lowered to 0.5 when a popup is shown.
                setWindowAlpha(1f);

            }
        });
    }

    /**
     * One LableListAdapter feeds both the horizontal quick-label strip and the popup grid, so a
     * label picked in one shows as picked in the other.
     */
    private void initLabelList() {
        initLabelPopup();
        labelAdapter=new LableListAdapter(this);
        labelAdapter.setOnLabelClickListener(this);

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(ProductActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_fast_text_list.setLayoutManager(linearLayoutManager);
        rv_fast_text_list.setAdapter(labelAdapter);

        labelRecyclerView.setAdapter(labelAdapter);

    }

    private void initSortPopup() {
        // The five entries are positions 0 to 4, which updateSortParams maps to sortField and
        // sortOrder.
        List<String> list=new ArrayList<>();
        list.add("综合排序");
        list.add("按编号");
        list.add("按名称");
        list.add("按价格降序");
        list.add("按价格升序");
        sortAdapter=new SortListAdapter(this);
        sortAdapter.setData(list);

        View view=LayoutInflater.from(this).inflate(R.layout.popup_sort,null);
        view.setBackgroundColor(getResources().getColor(R.color.white));
        sortPopup=new PopupWindow(view);
        sortPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPopup.setFocusable(true);

        RecyclerView sortList=view.findViewById(R.id.sort_list);
        sortList.setLayoutManager(new LinearLayoutManager(this));
        sortList.setAdapter(sortAdapter);
        sortAdapter.setOnItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int position=sortList.getChildAdapterPosition(view);
                if(position<0){
                    return;
                }
                // The picked position is kept in sortIndex, highlighted, shown as the header text,
                // and page 1 is reloaded in the new order.
                sortIndex=position;
                sortAdapter.setSelectedPosition(position);
                sortAdapter.notifyDataSetChanged();
                tv_sort.setText(sortAdapter.getData().get(position));
                sortPopup.dismiss();
                productList=new ArrayList<>();
                reloadProducts(1);
            }

            @Override
            public void onItemLongClick(View view) {
            }
        });
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);

            }
        });
    }

    private void initSearchTypePopup() {
        // Positions 0, 1 and 2 select searchType 1, 2 and 3.
        List<String> list=new ArrayList<>();
        list.add("编号");
        list.add("名称");
        list.add("规格");
        searchTypeAdapter=new SortListAdapter(this);
        searchTypeAdapter.setData(list);
        View view=LayoutInflater.from(this).inflate(R.layout.popup_sort,null);
        view.setBackgroundColor(getResources().getColor(R.color.white));
        searchTypePopup=new PopupWindow(view);
        searchTypePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        searchTypePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        searchTypePopup.setFocusable(true);
        RecyclerView rvSort=view.findViewById(R.id.sort_list);
        rvSort.setLayoutManager(new LinearLayoutManager(this));
        rvSort.setAdapter(searchTypeAdapter);
        searchTypeAdapter.setOnItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int position=rvSort.getChildAdapterPosition(view);
                if(position<0){
                    return;
                }
                searchTypeAdapter.setSelectedPosition(position);
                searchTypeAdapter.notifyDataSetChanged();
                tv_search_type.setText(searchTypeAdapter.getData().get(position));
                // Only the hint and searchType change here; no request is made, so the new type
                // takes effect on the next search.
                if(position==0){
                    et_search.setHint("输入商品编号");
                    searchType=1;
                }else if(position==1){
                    et_search.setHint("输入商品名称");
                    searchType=2;
                }else if(position==2){
                    et_search.setHint("输入商品规格");
                    searchType=3;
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
                setWindowAlpha(1f);
            }

        });

    }

    /**
     * Loads the company's product labels; the label row lv1 is shown only when the list is not
     * empty, and labelBean keeps the last non-empty response.
     */
    private void loadGeneralSetting(String token,String companyCode) {
        BaseHttpObserver.disposeObserver(labelObserver);
        labelObserver=new BaseHttpObserver<ProductLableBean>() {
            @Override
            public void next(ProductLableBean productLableBean, int count) {
                if(productLableBean.getLabel().size()>0){
                    labelBean=productLableBean;
                    labelAdapter.setData(labelBean.getLabel());
                    labelAdapter.notifyDataSetChanged();
                    lv1.setVisibility(View.VISIBLE);
                }else{
                    lv1.setVisibility(View.GONE);
                }
            }
            @Override
            public void complete() {
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());

            }
        };
        ProductManagerModel.getInstance().getGeneralSetting(token,companyCode,labelObserver);
    }

    @OnClick({R.id.ic_down})
    public void ic_down(){
        // Same as the popup reset: every label is dropped and page 1 reloaded.
        selectedLabels=new ArrayList<>();
        labelAdapter.reset(true);
        labelAdapter.notifyDataSetChanged();
        productList=new ArrayList<>();
        reloadProducts(1);
    }

    @OnClick({R.id.sort})
    public void choose_sort(){
        showSortPopup(tv_sort);
    }

    @OnClick({R.id.search_type})
    public void search_type(){
        // The showAsDropDown overload that takes a gravity exists from API 19; the window is
        // dimmed to 0.5 either way and restored by the popup's dismiss listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            searchTypePopup.showAsDropDown(tv_search_type,-135,10, Gravity.BOTTOM);
        setWindowAlpha(0.5f);
        searchTypePopup.update();
    }

    private void showLabelPopup(View view){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            labelPopup.showAsDropDown(view,-135,10, Gravity.BOTTOM);
        setWindowAlpha(0.5f);
        labelPopup.update();
    }

    private void showSortPopup(View view){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            sortPopup.showAsDropDown(view,-135,10, Gravity.BOTTOM);
        setWindowAlpha(0.5f);
        sortPopup.update();
    }

    @OnClick({R.id.search})
    public void search(){
        // A fresh list is assigned first, so page 1 of the new query replaces the rows instead of
        // adding to them.
        productList=new ArrayList<>();
        reloadProducts(1);
    }

    @OnClick({R.id.close})
    public void close(){
        // The search text is cleared before reloading, so updateSearchParams sends empty search
        // fields.
        et_search.setText("");
        productList=new ArrayList<>();
        reloadProducts(1);
    }
    @OnClick({R.id.all})
    public void all(){
        // Resets stock flag, search text and sort choice but makes no request itself; unticking
        // ck_common calls its listener only if it was ticked, and that listener reloads with the
        // reset values.
        stockOnlyFlag="";
        ck_common.setChecked(false);
        et_search.setText("");
        sortIndex=0;
        sortAdapter.setSelectedPosition(0);
        sortAdapter.notifyDataSetChanged();

    }
    @OnClick({R.id.change_type})
    public void change_type(){
        // Switches only the layout manager and adapter; both adapters already hold the same
        // productList, so no request is needed.
        if(listMode==1){
            listMode=2;
            rv_product_list.setLayoutManager(new GridLayoutManager(this,2));
            rv_product_list.setAdapter(productGridAdapter);

        }else if(listMode==2){
            listMode=1;
            rv_product_list.setLayoutManager(new LinearLayoutManager(this));
            rv_product_list.setAdapter(productListAdapter);
        }
    }

    /**
     * Only sizes and places the product dialog; showProductDetail fills its views and listeners on
     * each open.
     */
    private void initToastDialog() {
        productDialogView=View.inflate(this, R.layout.popup_product2, null);
        productDialog = new Dialog(this, R.style.BottomDialog);
        productDialog.setContentView(productDialogView);
        ViewGroup.LayoutParams layoutParams = productDialogView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels - getResources().getDisplayMetrics().heightPixels*2/5;
        productDialogView.setLayoutParams(layoutParams);
        productDialog.getWindow().setGravity(Gravity.BOTTOM);
        productDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        productDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Sets the transparency of the whole activity window, used to dim it behind the popups.
     */
    public void setWindowAlpha(float alpha){
        WindowManager.LayoutParams layoutParams=getWindow().getAttributes();
        layoutParams.alpha=alpha;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Rebuilt on every product open with that product's distinct colors and sizes; picking tags
     * fills selectedColors and selectedSizes, and the search button narrows the spec rows shown in
     * the product dialog.
     */
    private void initSpecDialog(List<String> colorList,List<String> sizeList) {
        specView=View.inflate(this, R.layout.popup_product_spec, null);
        specDialog = new Dialog(this, R.style.EndDialog);
        specDialog.setContentView(specView);
        ViewGroup.LayoutParams layoutParams = specView.getLayoutParams();
        // The side dialog takes two thirds of the screen width and the full screen height.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels*2/3;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels ;
        specView.setLayoutParams(layoutParams);
        specDialog.getWindow().setGravity(Gravity.END);
        specDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        specDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        colorFlowLayout=specView.findViewById(R.id.list_color);
        sizeFlowLayout=specView.findViewById(R.id.list_size);
        LayoutInflater inflater=LayoutInflater.from(this);
        colorTagAdapter=new TagAdapter(colorList) {
            @Override
            public View getView(FlowLayout parent, int position, Object item) {
                TextView textView=(TextView) inflater.inflate(R.layout.lable_list2,colorFlowLayout,false);
                textView.setText((String) item);
                return textView;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                // Tags add and remove their value by text; the lists passed in are deduplicated,
                // so each value is held at most once.
                selectedColors.add(colorList.get(position));

            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                selectedColors.remove(colorList.get(position));
            }
        };
        colorFlowLayout.setAdapter(colorTagAdapter);
        sizeTagAdapter=new TagAdapter(sizeList) {
            @Override
            public View getView(FlowLayout parent, int position, Object item) {
                TextView textView=(TextView) inflater.inflate(R.layout.lable_list2,sizeFlowLayout,false);
                textView.setText((String) item);
                return textView;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                selectedSizes.add(sizeList.get(position));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                selectedSizes.remove(sizeList.get(position));
            }
        };
        sizeFlowLayout.setAdapter(sizeTagAdapter);
        TextView executeText=specView.findViewById(R.id.search);
        executeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With colors and sizes both picked, rows matching any picked color are collected
                // first and then narrowed to those matching any picked size; for example colors
                // [red], sizes [38, 39] and rows red/38, red/40, blue/38 give [red/38, red/40] and
                // then [red/38].
                List<ProductBean.SpecsBean> select=new ArrayList<>();
                if(selectedColors.size()>0&&selectedSizes.size()>0){
                    for(String s:selectedColors){
                        for(ProductBean.SpecsBean specsBean:specList){
                            if(specsBean.getColor().equals(s)){
                                select.add(specsBean);
                            }
                        }
                    }
                    List<ProductBean.SpecsBean> sizeMatches=new ArrayList<>();
                    for(String s:selectedSizes){
                        for(ProductBean.SpecsBean specsBean:select){
                            if(specsBean.getSize().equals(s)){
                                sizeMatches.add(specsBean);
                            }
                        }
                    }
                    specDescAdapter.setItems(sizeMatches);
                    specDescAdapter.notifyDataSetChanged();
                }else if(selectedColors.size()>0){
                    for(String s:selectedColors){
                        for(ProductBean.SpecsBean specsBean:specList){
                            if(specsBean.getColor().equals(s)){
                                select.add(specsBean);
                            }
                        }
                    }
                    specDescAdapter.setItems(select);
                    specDescAdapter.notifyDataSetChanged();
                }else if(selectedSizes.size()>0){
                    for(String s:selectedSizes){
                        for(ProductBean.SpecsBean specsBean:specList){
                            if(specsBean.getSize().equals(s)){
                                select.add(specsBean);
                            }
                        }
                    }
                    specDescAdapter.setItems(select);
                    specDescAdapter.notifyDataSetChanged();
                }
                // List.toString gives "[a, b]", which the replacements turn into "a,b" for the
                // color and size fields.
                colorText.setText(selectedColors.toString().replace("[","").replace("]","").replace(", ",","));
                sizeText.setText(selectedSizes.toString().replace("[","").replace("]","").replace(", ",","));
                specDialog.dismiss();
            }
        });
        TextView resetText=specView.findViewById(R.id.reset);
        resetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears both picked lists and fields and puts every spec of the product
                // back into the list.
                colorTagAdapter.notifyDataChanged();
                sizeTagAdapter.notifyDataChanged();
                selectedColors=new ArrayList<>();
                selectedSizes=new ArrayList<>();
                colorText.setText("");
                sizeText.setText("");
                specDescAdapter.setItems(specList);
                specDescAdapter.notifyDataSetChanged();
                specDialog.dismiss();
            }
        });


    }

    /**
     * The spec dialog is the one built by the last showProductDetail call.
     */
    private void showSpecDialog(){
        specDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must run after setContentView so the bound views exist before anything
        // below touches them.
        setContentView(R.layout.activity_product);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColor(this,getResources().getColor(R.color.grey_F5F5F5));
        token=SpUtils.getInstance(this).getString("shoes_token",null);
        companyCode=SpUtils.getInstance(this).getString("shoes_cmp","");
        selectMode=getIntent().getIntExtra("isSelect",0);
        unitMode=SpUtils.getInstance(this).getInt("company_unit",0);
        pieceUnit=SpUtils.getInstance(this).getString("jian","件");
        pairUnit=SpUtils.getInstance(this).getString("shuang","双");
        // This value is sent with every list request as userId.
        userId=DateUtils.now()+"";
        // The cart is emptied each time the screen is created, so a session starts with no stored
        // rows.
        LocalProductRepository.getInstance().deleteAll();
        // Only mode 1 keeps the bottom bar with its add button; other modes hide it.
        if(selectMode==1){
            tv_addOrder.setText("添加");
        }else{
            rv_bottom.setVisibility(View.GONE);
        }
        // The clear icon is visible only while the search box has focus.
        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    iv_close.setVisibility(View.VISIBLE);
                }else{
                    iv_close.setVisibility(View.GONE);
                }
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action starts a new search from page 1; returning false leaves the
                // default action handling in place.
                productList=new ArrayList<>();
                reloadProducts(1);
                return false;
            }
        });
        ck_common.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Toggling stock-only changes stockOnlyFlag and reloads page 1.
                stockOnlyFlag=isChecked?"1":"";
                productList=new ArrayList<>();
                reloadProducts(1);
            }
        });
        // The init calls must precede the loads: loadGeneralSetting needs labelAdapter, the
        // categories need categoryAdapter, and the first list response writes to the mall dialog's
        // texts.
        initRefreshLayout();
        initProductList();
        initLabelList();
        initCategoryDialog();
        initSortPopup();
        initToastDialog();
        initMallDialog();
        initSearchTypePopup();
        loadGeneralSetting(token,companyCode);
        loadCategories(token,companyCode);
        productList=new ArrayList<>();
        reloadProducts(1);
    }

    public void back(View view){
        finish();
    }

    /**
     * Turns the current UI state into query fields and requests one page; the label list "[a, b]"
     * becomes "a,b" by dropping brackets and spaces, and the page size "10" must match the page
     * count in the load-more listener.
     */
    private void reloadProducts(int page){
        updateSearchParams();
        updateSortParams();
        requestProductList(token,page,"10",companyCode,sortField,sortOrder, stockOnlyFlag,selectedLabels.toString().replace("[","").replace("]","").replace(" ",""),userId,searchCode,searchName,categoryId,searchSpec,"");
    }

    /**
     * The search box text is sent in exactly one of the three search fields for types 1 to 3, and
     * the other two are cleared so a previous search type does not linger.
     */
    private void updateSearchParams(){
        if(searchType==1){
            searchCode=et_search.getText().toString();
            searchName="";
            searchSpec="";
        }else if(searchType==2){
            searchName=et_search.getText().toString();
            searchCode="";
            searchSpec="";
        }else if(searchType==3){
            searchSpec=et_search.getText().toString();
            searchCode="";
            searchName="";
        }
    }

    /**
     * Maps the sort popup position to the server's field and direction; position 0 sends both
     * empty.
     */
    private void updateSortParams(){
        if(sortIndex==0){
            sortField="";
            sortOrder="";
        }else if(sortIndex==1){
            sortField="number";
            sortOrder="desc";
        }else if(sortIndex==2){
            sortField="name";
            sortOrder="desc";
        }else if(sortIndex==3){
            sortField="price";
            sortOrder="desc";
        }else if(sortIndex==4){
            sortField="price";
            sortOrder="asc";
        }
    }

    /**
     * Unticking removes the first equal label; either way the list restarts at page 1 with the new
     * label set.
     */
    public void toggleLabel(String labl,boolean isChecked){
        if(isChecked){
            selectedLabels.add(labl);
        }else{
            selectedLabels.remove(labl);
        }
        productList=new ArrayList<>();
        reloadProducts(1);
    }

    /**
     * Counts the checked cart rows and sums price times unit over them; for example a checked row
     * with price "12.5" and unit 4 adds 50.0 and 1 to the count, while unchecked rows add nothing.
     */
    public void updateCartSummary(List<ELocalProductBean2> productBean2s){
        if(productBean2s.size()>0){
            int count=0;
            float totalPrice=0;
            for(ELocalProductBean2 elocalProductBean:productBean2s){

                if(elocalProductBean.getIsCheck()){
                    totalPrice+=Float.parseFloat(elocalProductBean.getPrice())*elocalProductBean.getUnit();
                    count++;
                }
            }
            mallCountText.setText("已选"+count+"种商品");
            mallTotalPriceText.setText("￥"+totalPrice);
            tv_mall.setText("已选"+count+"种商品");
            mallEmptyText.setVisibility(View.GONE);
            mallRecyclerView.setVisibility(View.VISIBLE);
        }else{
            mallCountText.setText("已选"+0+"种商品");
            mallTotalPriceText.setText("￥0.00");
            tv_mall.setText("已选"+0+"种商品");
            mallEmptyText.setVisibility(View.VISIBLE);
            mallRecyclerView.setVisibility(View.GONE);

        }
    }

    /**
     * Sums the entered amounts over the given specs and prices each row by its pair count
     * amount*unit+part; for example amount 2, unit 6, part 3 and price "10" give 15 and add 150.
     */
    public void updateSelectedSummary(List<ProductBean.SpecsBean> specsChecked,boolean showStock){
        int amount = 0;
        int parts=0;
        int shun=0;
        float totalPrice=0;
        for(int a=0;a<specsChecked.size();a++){
            amount+=specsChecked.get(a).getAmount();
            parts+=specsChecked.get(a).getPart();
            shun+=specsChecked.get(a).getShuang();
            int unit=specsChecked.get(a).getAmount()*specsChecked.get(a).getUnit()+specsChecked.get(a).getPart();
            totalPrice=totalPrice+Float.parseFloat(specsChecked.get(a).getPrice())*unit;
        }
        // The count text follows unitMode: pieces only, pairs only, or pieces followed by pairs.
        if(unitMode==0){
            selectedCountText.setText("已选数量"+amount+pieceUnit);
        }else if(unitMode==1){
            selectedCountText.setText("已选数量"+shun+pairUnit);
        }else if(unitMode==2){
            selectedCountText.setText("已选数量"+amount+pieceUnit+parts+pairUnit);
        }

        // The formatted price must contain a dot: the part before it is parsed as a long and given
        // thousands separators, and the dot and decimals are appended unchanged, so "12345.60"
        // becomes the separated 12345 followed by ".60".
        String price = StringUtils.formatDecimal(StringUtils.floatToString(totalPrice));
        long p1 = Long.parseLong(price.substring(0,price.indexOf(".")));
        totalPriceText.setText("￥"+StringUtils.formatThousands(p1)+price.substring(price.indexOf(".")));
    }

    /**
     * Fills the product dialog for one product: image, text fields, stock line, a fresh spec list
     * with zeroed quantities, a new color/size dialog, and the add button that hands the shown
     * rows to addSpecsToCart.
     */
    public void showProductDetail(ProductBean productBean){
        OvalImageView imageView=productDialogView.findViewById(R.id.img);
        // The first image name is appended to a fixed prefix; without images the bundled shoe
        // drawable is shown.
        if(productBean.getImg().size()>0){
            RequestOptions options=new RequestOptions()
                    .placeholder(getResources().getDrawable(R.drawable.img_shoes));
            Glide.with(this).load("http://files.example/shoes/"+productBean.getImg().get(0)).apply(options).into(imageView);
        }else{
            Glide.with(this).load(getResources().getDrawable(R.drawable.img_shoes)).into(imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<com.previewlibrary.enitity.ThumbViewInfo> listData = new ArrayList<>();
                listData.clear();
                // The preview gets every image, starting at index 0; a product without images gets
                // a single entry of the bare prefix.
                if(productBean.getImg().size()>0){
                    for(int a=0;a<productBean.getImg().size();a++){
                        Rect rectF = new Rect(); //rectF用来记录开始时ImageView也就是图片的位置(比例)
                        com.previewlibrary.enitity.ThumbViewInfo bean = new com.previewlibrary.enitity.ThumbViewInfo("http://files.example/shoes/"+productBean.getImg().get(a));
                        bean.setBounds(rectF);
                        listData.add(bean);
                    }
                }else{
                    Rect rectF = new Rect(); //rectF用来记录开始时ImageView也就是图片的位置(比例)
                    com.previewlibrary.enitity.ThumbViewInfo bean = new com.previewlibrary.enitity.ThumbViewInfo("http://files.example/shoes/");
                    bean.setBounds(rectF);
                    listData.add(bean);
                }
                com.previewlibrary.GPreviewBuilder.from(ProductActivity.this)
                        .to(ImageActivity.class)
                        .setData(listData)
                        .setCurrentIndex(0)
                        .setSingleFling(true)
                        .setType(com.previewlibrary.GPreviewBuilder.IndicatorType.Number)
                        .start();
            }
        });


        TextView pnameText=productDialogView.findViewById(R.id.p_name);
        pnameText.setText(productBean.getName());
        TextView specText=productDialogView.findViewById(R.id.spec);
        specText.setText(StringUtils.isEmpty(productBean.getSpec())?"规格：无":"规格："+productBean.getSpec());
        TextView pnumberText=productDialogView.findViewById(R.id.number);
        pnumberText.setText(productBean.getNumber());
        TextView unitText=productDialogView.findViewById(R.id.unit);
        unitText.setText(StringUtils.isEmpty(productBean.getSpec())?"无":productBean.getSpec());
        TextView normalText=productDialogView.findViewById(R.id.normal);
        View lv=productDialogView.findViewById(R.id.line);
        // The stock line and its divider are shown only when the local permission store has an
        // entry for "stockReport".
        if(LocalPermissionRepository.getInstance().findByPermission("stockReport")!=null){
            lv.setVisibility(View.VISIBLE);
            normalText.setVisibility(View.VISIBLE);
        }else{
            lv.setVisibility(View.GONE);
            normalText.setVisibility(View.GONE);
        }

        // The stock text uses the same unitMode rules as the selected-count text.
        if(unitMode==0){
            normalText.setText("库存"+productBean.getStockW().getStockAmount()+pieceUnit);
        }else if(unitMode==1){
            normalText.setText("库存"+productBean.getStockW().getStock()+pairUnit);
        }else if(unitMode==2){
            normalText.setText("库存"+productBean.getStockW().getStockAmount()+pieceUnit+productBean.getStockW().getStockParts()+pairUnit);
        }

        TextView priceText=productDialogView.findViewById(R.id.price);
        priceText.setText("￥"+productBean.getPrice());
        ImageView closeImage=productDialogView.findViewById(R.id.close);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productDialog.dismiss();
            }
        });
        TextView use_price=productDialogView.findViewById(R.id.tv_lt);
        // Quantities are zeroed on the spec objects themselves, so entries from an earlier open of
        // this product do not carry over into the totals or the cart.
        for(ProductBean.SpecsBean specsBean:productBean.getSpecs()){
            specsBean.setAmount(0);
            specsBean.setPart(0);
            specsBean.setShuang(0);
        }
        RecyclerView specRecyclerView=productDialogView.findViewById(R.id.list);
        // A new adapter per open, with this activity as its spec change callback.
        specDescAdapter=new ProductDescListAdapter(this);
        specDescAdapter.setItems(productBean.getSpecs());
        specDescAdapter.setShowStock(showStock);
        specDescAdapter.setOnSpecChangeListener(this);
        specRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        specRecyclerView.setAdapter(specDescAdapter);
        List<String> colorList=new ArrayList<>();
        List<String> sizeList=new ArrayList<>();
        for(int a=0;a<productBean.getSpecs().size();a++){
            colorList.add(productBean.getSpecs().get(a).getColor());
            sizeList.add(productBean.getSpecs().get(a).getSize());
        }
        // Removes later duplicates and keeps each first occurrence; the inner loop runs backwards
        // so removing index c never shifts an index still to be checked, for example [red, blue,
        // red] becomes [red, blue].
        for(int b=0;b<colorList.size();b++){
            for(int c=colorList.size()-1;c>b;c--){
                if(colorList.get(b).equals(colorList.get(c))){
                    colorList.remove(c);
                }
            }
        }
        for(int d=0;d<sizeList.size();d++){
            for(int e=sizeList.size()-1;e>d;e--){
                if(sizeList.get(d).equals(sizeList.get(e))){
                    sizeList.remove(e);
                }
            }
        }
        // The spec dialog must be built after deduplication so each color and size appears once as
        // a tag.
        initSpecDialog(colorList,sizeList);
        colorText=productDialogView.findViewById(R.id.et_color);

        colorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpecDialog();
            }
        });
        sizeText=productDialogView.findViewById(R.id.et_size);
        sizeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpecDialog();
            }
        });
        colorText.setText("");
        sizeText.setText("");
        // Fresh pick lists match the new dialog, whose tags start unpicked.
        selectedColors=new ArrayList<>();
        selectedSizes=new ArrayList<>();
        specList=productBean.getSpecs();
        selectedCountText=productDialogView.findViewById(R.id.tv_num);
        totalPriceText=productDialogView.findViewById(R.id.total_p_price);
        // Runs with the zeroed specs, so the dialog opens with a zero count and price.
        updateSelectedSummary(productBean.getSpecs(),showStock);

        TextView addText=productDialogView.findViewById(R.id.add);
        addText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the rows the adapter currently shows are passed, so after filtering by
                // color or size the hidden specs are not added.
                addSpecsToCart(specDescAdapter.getItems(),productBean);
            }
        });
        productDialog.show();
    }

    /**
     * Builds a cart row for each spec with a piece or pair quantity above zero; in mode 1 it
     * merges it into or inserts it into LocalProductRepository, and the dialog closes afterwards
     * in every mode.
     */
    private void addSpecsToCart(List<ProductBean.SpecsBean> specsChecked, ProductBean productBean) {
        mallAdapter.getItems();
        for(ProductBean.SpecsBean bean:specsChecked){
            if(bean.getAmount()>0||bean.getPart()>0){
                int amount = bean.getAmount();
                int part = bean.getPart();
                bean.getShuang();
                // Total pairs of the row, pieces times pairs per piece plus loose pairs; for
                // example 2 pieces of 6 plus 3 gives 15.
                int sum = amount*bean.getUnit()+part;
                ELocalProductBean2 eLocalProductBean=new ELocalProductBean2();
                eLocalProductBean.setPid(productBean.getId());
                eLocalProductBean.setPrice(bean.getPrice());
                eLocalProductBean.setSpid(bean.getId());
                eLocalProductBean.setUnit(sum);
                eLocalProductBean.setRemark("");
                // The spec's first image is used if it has one, otherwise the product's first
                // image, otherwise none is set.
                if(bean.getImg().size()>0){
                    eLocalProductBean.setImg(bean.getImg().get(0));
                }else if( productBean.getImg().size()>0){
                    eLocalProductBean.setImg(productBean.getImg().get(0));
                }
                eLocalProductBean.setName(productBean.getName());
                eLocalProductBean.setSpec(productBean.getSpec());
                eLocalProductBean.setNumber(productBean.getNumber());
                eLocalProductBean.setPunit(bean.getUnit());
                eLocalProductBean.setNormal(productBean.getNormal());
                eLocalProductBean.setStock(bean.getStock());
                eLocalProductBean.setStockAmount(bean.getStockAmount());
                eLocalProductBean.setStockParts(bean.getStockParts());
                eLocalProductBean.setNotSendAmount(bean.getNotSendAmount());
                eLocalProductBean.setNotSendParts(bean.getNotSendParts());
                eLocalProductBean.setNotSendUnit(bean.getNotSendUnit());
                eLocalProductBean.setColor(bean.getColor());
                eLocalProductBean.setSize(bean.getSize());
                eLocalProductBean.setAmount(bean.getAmount());
                eLocalProductBean.setPart(bean.getPart());
                eLocalProductBean.setShuang(bean.getShuang());
                eLocalProductBean.setIsCheck(true);

                if(selectMode==1){
                    // Rows count as the same when product id, spec id and price all match; the
                    // stored row then gets the new amount, part and shuang added, and its unit is
                    // set to the summed shuang value.
                    if(LocalProductRepository.getInstance().exists(productBean.getId(),bean.getId(),bean.getPrice())){
                        ELocalProductBean2 eLocalProductBean2=LocalProductRepository.getInstance().findByPidSpidPrice(productBean.getId(),bean.getId(),bean.getPrice());
                        eLocalProductBean2.setAmount(eLocalProductBean2.getAmount()+bean.getAmount());
                        eLocalProductBean2.setPart(eLocalProductBean2.getPart()+bean.getPart());
                        eLocalProductBean2.setShuang(eLocalProductBean2.getShuang()+bean.getShuang());
                        eLocalProductBean2.setUnit(eLocalProductBean2.getShuang());
                        LocalProductRepository.getInstance().update(eLocalProductBean2);
                    }else{
                        LocalProductRepository.getInstance().insert(eLocalProductBean);
                    }
                    // The cart texts are recomputed from everything stored, not just the rows
                    // added now.
                    updateCartSummary(LocalProductRepository.getInstance().loadAll());
                }

            }

        }
        productDialog.dismiss();
    }
}
