/*
 * Shows the supplier list and lets the user filter it by one of five text fields and by a category
 * tree. A tap on a row either opens that supplier's detail screen or, when the activity was
 * started with isSelect set to 1, returns the chosen supplier to the caller. onCreate binds the
 * views and reads the stored token before building the list, the search-type popup, the category
 * dialog and pull-to-refresh, because initListView already starts the first load. Every path that
 * changes the results goes through reloadList: the search button, the keyboard action, a category
 * pick, a refresh, or result code 2 from a launched screen. reloadList copies the search box into
 * the field chosen by searchType and requests one large page. The response is tagged with initial
 * letters, handed to the adapter and wired to the side letter bar for fast scrolling.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.shuntong.a25175utils.CharacterParser;
import com.shuntong.a25175utils.SideBar;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Adapter.Account.CategoryAdapter;
import com.jalmeria.shoes2.A25175Adapter.Material.SupplyListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Office.SortListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.A25175Bean.Material.SupplyListBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Common.SortLetterComparator;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.MaterialManagerModel;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SupplyListActivity extends BaseActivity {
    @BindView(R.id.search_type)
    TextView tv_search_type;//搜索类型
    @BindView(R.id.et_search)
    EditText et_search;//搜索输入框

    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;//刷新
    @BindView(R.id.customer_list)
    RecyclerView rv_customer_list;//供应商列表
    @BindView(R.id.floating_header)
    TextView dialog;
    @BindView(R.id.sidebar)
    SideBar sideBar;
    @BindView(R.id.addCustomer)
    TextView tv_addCustomer;
    @BindView(R.id.tv_empty)
    TextView tv_empty;//列表为空时的提示
    private String token;
    private String companyCode;
    /**
     * Read from the isSelect extra in onCreate before initListView passes it to the adapter; 0
     * opens details and 1 returns the tapped supplier to the caller.
     */
    private int selectMode = 0;//为1时是选择供应商模式
    //分类选择器
    @BindView(R.id.tv_category)
    TextView tv_category;
    private CategoryAdapter categoryAdapter;
    private Dialog categoryDialog;
    /**
     * An empty string means no category filter, which is how "全部分类" resets it.
     */
    private String categoryId = "";//供应商分类id
    private View categoryView;
    //搜索条件
    //模糊查询类型
    private int searchType = 1;
    /**
     * After updateSearchParams runs, at most one of these five fields is non-empty.
     */
    private String searchNo = "";//供应商编号
    private String searchName = "";//供应商名称
    private String searchContact = "";//联系人
    private String searchPhone = "";//联系人电话
    private String searchRemark = "";//备注
    //    查找类型选择器
    private PopupWindow sortPopup;
    private SortListAdapter sortAdapter;
    //中英文转换
    private CharacterParser characterParser;
    private SortLetterComparator sortComparator;
    //    供应商适配器
    private SupplyListAdapter supplyAdapter;
    //    请求查询分类的观察者
    private BaseHttpObserver<List<ChildrenBean>> categoryObserver;
    //    请求查询供应商的观察者
    private BaseHttpObserver<SupplyListBean> supplyObserver;

    //初始化供应商列表
    private void initListView() {
        // The adapter takes selectMode here, so selectMode must already be set, which onCreate
        // ensures.
        supplyAdapter = new SupplyListAdapter(this);
        characterParser = CharacterParser.getInstance();
        sortComparator = new SortLetterComparator();
        supplyAdapter.setSelectMode(selectMode);
        rv_customer_list.setLayoutManager(new LinearLayoutManager(this));
        rv_customer_list.setAdapter(supplyAdapter);
        supplyAdapter.setOnItemClickListener(new SupplyListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // getChildAdapterPosition returns a negative value when the view is no longer
                // bound to an item, so the tap is ignored rather than indexing the list.
                int mPosition = rv_customer_list.getChildAdapterPosition(view);
                if (mPosition < 0) {
                    return;
                }
                if (selectMode == 0) {
                    //查看供应商
                    Intent intent = new Intent(SupplyListActivity.this, SupplyDetailActivity.class);
                    // Request code 2 lets onActivityResult reload the list when the detail screen
                    // reports a change with result code 2.
                    intent.putExtra("cid", supplyAdapter.getData().get(mPosition).getId());
                    intent.putExtra("sum", supplyAdapter.getData().get(mPosition).getSum());
                    startActivityForResult(intent, 2);
                    //选择供应商
                } else if (selectMode == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("cname", supplyAdapter.getData().get(mPosition).getName());
                    intent.putExtra("cid", supplyAdapter.getData().get(mPosition).getId());
                    intent.putExtra("contact", "");
                    // Result code 1 carries the supplier name and id back to the caller; contact
                    // is always sent empty.
                    setResult(1, intent);
                    finish();
                }
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
        // The first network load happens here, which is why onCreate must read token before
        // calling initListView.
        reloadList();
    }

    /**
     * 加载分类PopupWindow
     */
    private void initCategoryPopup() {
        categoryAdapter = new CategoryAdapter(this);
        categoryView = View.inflate(this, R.layout.popup_category, null);
        categoryDialog = new Dialog(this, R.style.EndDialog);
        categoryDialog.setContentView(categoryView);
        ViewGroup.LayoutParams params = categoryView.getLayoutParams();
        // Sets the dialog to two thirds of the screen width with integer division; for example,
        // 1080 px gives 1080 - 360 = 720 px.
        params.width = getResources().getDisplayMetrics().widthPixels - getResources().getDisplayMetrics().widthPixels / 3;
        categoryDialog.getWindow().setLayout(params.width, ViewGroup.LayoutParams.MATCH_PARENT);
        categoryDialog.getWindow().setGravity(Gravity.END);//设置靠右对齐
        categoryDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);// 添加动画
        categoryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        ImageView close = categoryView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryDialog.dismiss();
            }
        });
        TextView all = categoryView.findViewById(R.id.all);
        all.setText("全部分类");
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the filter, and selected id -1 removes the highlight from every category
                // row.
                categoryId = "";
                tv_category.setText("全部分类");
                categoryAdapter.setSelectedId(-1);
                categoryAdapter.notifyDataSetChanged();
                categoryDialog.dismiss();
                reloadList();
            }
        });
        RecyclerView list = categoryView.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(categoryAdapter);
        categoryAdapter.setOnCategoryClickListener(new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(View v, int position) {
                // A node with children toggles its expansion and also becomes the filter, while a
                // leaf is only selected.
                if (categoryAdapter.getData().get(position).getChildren().size() > 0) {
                    //有子节点的情况
                    //设置当前选中分类的子节点
                    ChildrenBean children = categoryAdapter.getData().get(position);
                    if (!children.isOpen()) {
                        //未展开
                        categoryAdapter.addItems(children.getChildren(), position + 1);
                        children.setOpen(true);
                    } else {
                        //已经展开
                        if (children.isOpen()) {
                            if (children.isOpen()) {
                                //判断当前子节点的位置
                                int sum = collapseChildren(children, true);
                                categoryAdapter.notifyItemRangeRemoved(position + 1, sum);

                            }
                        }
                    }
                    // The tapped parent becomes the filter whether this tap opened it or closed
                    // it.
                    categoryId = children.getId() + "";
                    tv_category.setText(children.getLabel());
                    categoryAdapter.setSelectedId(children.getId());
                } else {
                    categoryId = categoryAdapter.getData().get(position).getId() + "";
                    tv_category.setText(categoryAdapter.getData().get(position).getLabel());
                    categoryAdapter.setSelectedId(categoryAdapter.getData().get(position).getId());
                }
                // A full refresh after the ranged insert or remove repaints the selection
                // highlight on every row.
                categoryAdapter.notifyDataSetChanged();

                reloadList();


            }
        });
        // The category tree is requested once, at setup, using the token read in onCreate.
        loadCategories(token);
    }

    /**
     * 加载类型搜索
     */
    private void initSortPopup() {
        // The order of these labels fixes the positions 0 to 4 that the click handler maps to
        // searchType 1 to 5.
        List<String> data = new ArrayList<>();
        data.add("编号");
        data.add("名称");
        data.add("联系人名称");
        data.add("联系人手机号");
        data.add("备注");
        sortAdapter = new SortListAdapter(this);
        sortAdapter.setData(data);
        View view = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        view.setBackgroundColor(getResources().getColor(R.color.white));
        sortPopup = new PopupWindow(view);
        sortPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPopup.setFocusable(true);

        RecyclerView sort_list = view.findViewById(R.id.sort_list);
        sort_list.setLayoutManager(new LinearLayoutManager(this));
        sort_list.setAdapter(sortAdapter);
        sortAdapter.setOnItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View v) {
                int position = sort_list.getChildAdapterPosition(v);
                if (position < 0)
                    return;
                // Choosing a type only changes searchType, the label and the hint; the list is not
                // reloaded until the user searches.
                sortAdapter.setSelectedPosition(position);
                sortAdapter.notifyDataSetChanged();
                tv_search_type.setText(sortAdapter.getData().get(position));
                if (position == 0) {
                    //编号
                    et_search.setHint("输入供应商编号");
                    searchType = 1;
                } else if (position == 1) {
                    //名称
                    et_search.setHint("输入供应商名称");
                    searchType = 2;
                } else if (position == 2) {
                    //联系人名称
                    et_search.setHint("输入联系人名称");
                    searchType = 3;
                } else if (position == 3) {
                    //联系人电话
                    et_search.setHint("输入联系人电话");
                    searchType = 4;
                } else if (position == 4) {
                    //备注
                    et_search.setHint("备注");
                    searchType = 5;
                }
                sortPopup.dismiss();
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
        // Restores the full opacity that search_type dimmed, however the popup is closed.
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1);
            }
        });

    }

    /**
     * 加载分类方法
     *
     * @param token
     */
    private void loadCategories(String token) {
        // Hands the previous observer to disposeObserver before the field is replaced, so this
        // activity holds only one category observer at a time.
        BaseHttpObserver.disposeObserver(categoryObserver);
        categoryObserver = new BaseHttpObserver<List<ChildrenBean>>() {
            @Override
            public void next(List<ChildrenBean> data, int count) {
                // Replaces the whole category list with the server's top-level data on each
                // successful load.
                categoryAdapter.setData(data);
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
        MaterialManagerModel.getInstance().getSupplyClassify(token, categoryObserver);
    }

    /**
     * 分类折叠
     * @param children
     * @param isSelf
     */
    private int collapseChildren(ChildrenBean children, boolean isSelf) {
        // Counts the displayed descendants: direct children plus those of open children. For
        // example, an open child with 3 grandchildren plus a childless child gives 2 + 3 = 5.
        // Only the outermost call closes the
        // node itself; nested nodes are closed in the loop.
        int len = 0;
        if (children.getChildren().size() > 0) {
            //子节点所有递归包含的节点个数
            List<ChildrenBean> childlist = children.getChildren();
            len += childlist.size();
            // Removes the direct children from the adapter's list without notifying it; the caller
            // sends the matching range-removed notification.
            categoryAdapter.getData().removeAll(childlist);
            ChildrenBean childrenChildItem;
            for (ChildrenBean childrenChildItemTamp : childlist) {
                childrenChildItem = childrenChildItemTamp;
                // Each open child is marked closed before the recursive call, so that call passes
                // isSelf as false and does not close it a second time.
                if (childrenChildItem.isOpen()) {
                    childrenChildItem.setOpen(false);
                    len = len + collapseChildren(childrenChildItem, false);
                }
            }
        }
        if (isSelf){
            children.setOpen(false);
        }
        return len;
    }

    /**
     * 按当前搜索条件重载供应商列表
     */
    private void reloadList() {
        // Reads the search box first, so the request reflects the current text and type.
        updateSearchParams();
        // Asks for page 1 with page size 10000, so the whole filtered list arrives in one
        // response. Status and type are sent empty, and the phone text goes in the licenseNo
        // position.
        fetchSupplyList(token, "1", "10000", "", searchNo, searchName, searchPhone, "", searchRemark, searchContact, categoryId);
    }

    /**
     * 加载供应商列表
     *
     * @param token
     * @param pageNo
     * @param pageSize
     * @param status
     * @param no
     * @param name
     * @param licenseNo
     * @param type
     * @param remark
     */
    private void fetchSupplyList(String token, String pageNo, String pageSize, String status, String no, String name, String licenseNo, String type, String remark, String contact, String cp_id) {
        // The progress indicator shown here is dismissed in complete.
        showProgress("");
        BaseHttpObserver.disposeObserver(supplyObserver);
        supplyObserver = new BaseHttpObserver<SupplyListBean>() {
            @Override
            public void next(SupplyListBean data, int count) {
                // A total of 0 hides the list and shows the empty-state text instead.
                if (data.getTotal() > 0) {
                    for (int i = 0; i < data.getData().size(); i++) {
                        // Takes the first letter of the name's spelling from CharacterParser. For
                        // example, a spelling starting with "z" gives "Z", while one starting with
                        // a digit or symbol fails the [A-Z] match below and is tagged "#".
                        String letter = characterParser.getSpelling(data.getData().get(i).getName()).substring(0, 1).toUpperCase();
                        if (letter.matches("[A-Z]")) {
                            data.getData().get(i).setSortLetters(letter.toUpperCase());
                        } else {
                            data.getData().get(i).setSortLetters("#");
                        }
                    }
                    supplyAdapter.setData(data.getData());
                    supplyAdapter.notifyDataSetChanged();
                    //根据首字母进行排序
                    Collections.sort(data.getData(),sortComparator);
                    sideBar.setTextView(dialog);
                    //设置右侧触摸监听
                    sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
                        @Override
                        public void onTouchingLetterChanged(String s) {
                            //该字母首次出现的位置
                            int position = supplyAdapter.getPositionForSection(s.charAt(0));
                            if (position != -1) {
                                rv_customer_list.scrollToPosition(position);
                            }
                        }
                    });
                    tv_empty.setVisibility(View.GONE);
                    rv_customer_list.setVisibility(View.VISIBLE);
                }else{
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_customer_list.setVisibility(View.GONE);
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
        MaterialManagerModel.getInstance().listSupply(token, pageNo, pageSize, status, no, name, licenseNo, type, remark, contact, cp_id, supplyObserver);
    }


    /**
     * 更新搜索条件
     */
    private void updateSearchParams() {
        // Puts the search text only into the field that matches searchType and clears the other
        // four, so switching type drops the old filter. For example, type 3 with text "Li" sets
        // searchContact to "Li" and the rest to "".
        if (searchType == 1) {
            //输入供应商编号
            searchNo = et_search.getText().toString();
            searchName = "";
            searchRemark = "";
            searchContact = "";
            searchPhone = "";
        } else if (searchType == 2) {
            //输入供应商名称
            searchNo = "";
            searchName = et_search.getText().toString();
            searchRemark = "";
            searchContact = "";
            searchPhone = "";
        } else if (searchType == 3) {
            //输入联系人名称
            searchNo = "";
            searchName = "";
            searchRemark = "";
            searchContact = et_search.getText().toString();
            searchPhone = "";
        } else if (searchType == 4) {
            //输入联系人电话
            searchNo = "";
            searchName = "";
            searchRemark = "";
            searchContact = "";
            searchPhone = et_search.getText().toString();
        } else if (searchType == 5) {
            //输入供应商备注
            searchNo = "";
            searchName = "";
            searchContact = "";
            searchPhone = "";
            searchRemark = et_search.getText().toString();
        }
    }

    /**
     * 设置窗体透明度
     *
     * @param alpha
     */
    public void setWindowAlpha(float alpha) {
        // Changes the transparency of the whole activity window: search_type passes 0.5 to dim it
        // behind the popup, and the popup's dismiss listener passes 1 to restore it.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = alpha;
        getWindow().setAttributes(layoutParams);
    }

    //    启动刷新
    public void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reloadList();
                // The pull header closes as soon as the request is sent, not when data arrives;
                // the progress indicator from fetchSupplyList covers the wait.
                refreshLayout.finishRefresh();
            }
        });
    }

    public void back(View view) {
        finish();
    }

    //添加供应商
    @OnClick(R.id.addCustomer)
    public void addCustomer() {
        // Opens the add screen only if the local permission store has a "supplyAdd" entry;
        // otherwise it shows a toast.
        if (LocalPermissionRepository.getInstance().findByPermission("supplyAdd") != null) {
            Intent intent = new Intent(this, AddSupplyActivity.class);
            intent.putExtra("type", 1);
            // Request code 2 means a successful add that returns result code 2 reloads the list.
            startActivityForResult(intent, 2);
        }else{
            ToastUtils.show("没有权限！");
        }
    }

    @OnClick(R.id.search_type)
    public void search_type() {
        // The overload of showAsDropDown that takes a gravity exists only from KitKat on, hence
        // the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Offsets the popup 135 px left and 10 px down from the search-type label.
            sortPopup.showAsDropDown(tv_search_type, -135, 10, Gravity.BOTTOM);
        }
        setWindowAlpha(0.5f);
        sortPopup.update();
    }

    @OnClick(R.id.search)
    public void search() {
        reloadList();
    }

    @OnClick(R.id.tv_category)
    public void tv_category() {
        categoryDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The list reloads only when the returning screen sends result code 2 with a data intent;
        // a cancel or any other code leaves the list unchanged.
        if(intent!=null){
            if(resultCode==2){
                reloadList();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supply_list);
        ButterKnife.bind(this);
        // token is null if nothing was stored under "shoes_token"; it is passed unchanged to both
        // network requests.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        companyCode = SpUtils.getInstance(this).getString("shoes_cmp", "");
        // An isSelect value of 1 hides the add button, because in that mode the screen only picks
        // an existing supplier.
        selectMode = getIntent().getIntExtra("isSelect", 0);
        if (selectMode == 1) {
            tv_addCustomer.setVisibility(View.GONE);
        } else {
            tv_addCustomer.setVisibility(View.VISIBLE);
        }
        // initListView must come first because it creates characterParser and sortComparator,
        // which the first response handler uses.
        initListView();
        initSortPopup();
        initCategoryPopup();
        initRefresh();
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                reloadList();
                return false;
            }
        });
    }
}
