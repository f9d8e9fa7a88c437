/*
 * Shows the company's customers in a list that can be browsed, filtered and searched, or, when
 * started with isSelect 1, used to pick one customer and return it to the caller. onCreate reads
 * the stored token and company, then builds the list, the search-type popup, the category side
 * dialog, pull-to-refresh and the delete confirmation, and then requests the customer states.
 * Search, keyboard action, search type, category, state tags, pull, deletion and returned results
 * all lead into refreshCustomerList. That method folds the current fields into one list request
 * and shows the response. Each request kind keeps its own observer field, and the previous
 * observer of that kind is disposed before each new call.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Customer;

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
import android.widget.EditText;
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
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.shuntong.a25175utils.CharacterParser;
import com.shuntong.a25175utils.SideBar;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.A25175Adapter.Account.CategoryAdapter;
import com.jalmeria.shoes2.A25175Adapter.Customer.CustomerListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Office.SortListAdapter;
import com.jalmeria.shoes2.A25175Bean.Customer.CustomerStateDataBean;
import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.A25175Bean.Employee.CompanyAccountBean;
import com.jalmeria.shoes2.A25175Bean.Employee.CustomerBean2;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Common.PinyinComparator;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.CustomerManagerModel;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CustomerListActivity extends BaseActivity {

    private CustomerListAdapter customerAdapter;
    private View deleteView;
    private Dialog deleteDialog;
    private View categoryView;
    private Dialog categoryDialog;
    private CategoryAdapter categoryAdapter;
    private View stateView;
    private Dialog stateDialog;
    private TagFlowLayout tagLayout;
    private TagAdapter tagAdapter;
    private PopupWindow sortPopup;

    private PinyinComparator pinyinComparator;
    private CharacterParser characterParser;

    /**
     * token is null when nothing is stored under shoes_token, and it is passed on as is. An empty
     * categoryId means no category filter; otherwise it holds the decimal id of the chosen
     * category.
     */
    private String token, company, categoryId = "";
    /**
     * selectMode 0 opens a customer's details on tap, and 1 returns the tapped customer to the
     * caller. searchType 1 to 4 follows the rows of the search-type popup and decides which field
     * updateSearchParams fills.
     */
    private int selectMode = 0, searchType = 1;

    /**
     * Ids and names of the ticked state tags, added and removed together. Only the names reach the
     * request, joined with commas.
     */
    private List<String> selectedStateIds = new ArrayList<>();
    private List<String> selectedStateNames = new ArrayList<>();
    /**
     * States from the server in response order. The tag positions in the state dialog index into
     * this list.
     */
    private List<CompanyAccountBean> stateList = new ArrayList<>();
    /**
     * Filter values rebuilt from the search box by updateSearchParams before every request. The
     * two reserve filters are always reset to empty.
     */
    private String customerCode = "", customerName = "", reserveFilterOne = "",
            reserveFilterTwo = "", customerPhone = "",keyword="";

    private SortListAdapter sortAdapter;

    @BindView(R.id.sidebar)
    SideBar sideBar;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.tv_category)
    TextView tv_category;
    @BindView(R.id.addCustomer)
    TextView tv_addCustomer;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.search_type)
    TextView tv_search_type;
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.customer_list)
    SwipeRecyclerView rv_customer_list;

    @BindView(R.id.floating_header)
    TextView dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_list);
        ButterKnife.bind(this);

        // Must be read before initCustomerList, which sends the first list request with token and
        // company.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        company = SpUtils.getInstance(this).getString("shoes_cmp", "");
        // The same mode goes to the adapter and to the item click handler. A value other than 0 or
        // 1 makes taps on rows do nothing.
        selectMode = getIntent().getIntExtra("isSelect", 0);
        if (selectMode == 1) {
            //选择客户
            tv_addCustomer.setVisibility(View.GONE);
        } else {
            tv_addCustomer.setVisibility(View.VISIBLE);
        }

        // initCustomerList sets the pinyin parser and comparator before it sends the first request
        // at its end, because the list response uses both.
        initCustomerList();
        initSortPopup();
        initCategoryPopup();
        initRefresh();
        initDeleteDialog();

        // 加载客户状态
        loadCustomerStates(token);

        //输入框软件盘确定搜索监听
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on any editor action, such as the keyboard's search or done key. Returning
                // false leaves the default action handling in place.
                refreshCustomerList();
                return false;
            }
        });
    }


    /**
     * 初始化分类
     */
    private void initCategoryPopup() {
        categoryAdapter = new CategoryAdapter(this);
        categoryView = View.inflate(this, R.layout.popup_category, null);
        categoryDialog = new Dialog(this, R.style.EndDialog);
        categoryDialog.setContentView(categoryView);
        ViewGroup.LayoutParams params = categoryView.getLayoutParams();
        // The width is the screen width minus a third, full height, shown at the end edge. For
        // example, 1080 px gives 1080 - 360 = 720 px.
        params.width = getResources().getDisplayMetrics().widthPixels - getResources().getDisplayMetrics().widthPixels / 3;
        categoryDialog.getWindow().setLayout(params.width, ViewGroup.LayoutParams.MATCH_PARENT);
        categoryDialog.getWindow().setGravity(Gravity.END);
        categoryDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        categoryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        categoryView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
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
                // An empty id clears the category filter, and selected id -1 leaves no row
                // highlighted. The list is then reloaded.
                categoryId ="";
                tv_category.setText("全部分类");
                categoryAdapter.setSelectedId(-1);
                categoryAdapter.notifyDataSetChanged();
                categoryDialog.dismiss();
                refreshCustomerList();
            }
        });
        RecyclerView categoryList = categoryView.findViewById(R.id.list);
        categoryList.setLayoutManager(new LinearLayoutManager(this));
        categoryList.setAdapter(categoryAdapter);
        categoryAdapter.setOnCategoryClickListener(new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(View view, int position) {
                // A row with children toggles. When closed, its children are inserted right after
                // it. When open, the shown descendants counted by collapseChildren are removed. In
                // both cases the row also becomes the chosen category.
                if (categoryAdapter.getData().get(position).getChildren().size() > 0) {
                    ChildrenBean tmp = categoryAdapter.getData().get(position);
                    if (!tmp.isOpen()) {
                        categoryAdapter.addChildren(tmp.getChildren(), position + 1);
                        tmp.setOpen(true);
                    } else if (tmp.isOpen()) {
                        int collapseCount = collapseChildren(tmp, true);
                        categoryAdapter.removeChildren(position + 1, collapseCount);
                    }
                    categoryId = "" + tmp.getId();
                    tv_category.setText(tmp.getLabel());
                    categoryAdapter.setSelectedId(tmp.getId());
                } else {
                    // A leaf row only becomes the chosen category; the tree stays as it is.
                    categoryId = "" + categoryAdapter.getData().get(position).getId();
                    tv_category.setText(categoryAdapter.getData().get(position).getLabel());
                    categoryAdapter.setSelectedId(categoryAdapter.getData().get(position).getId());
                }
                // The highlight and tree changes are redrawn at once, then the list is reloaded
                // with the new categoryId.
                categoryAdapter.notifyDataSetChanged();
                refreshCustomerList();
            }
        });
        // Categories load once here. The dialog shows an empty list until the response sets the
        // adapter data.
        loadCategories(token, company);
    }

    /**
     * Counts every shown descendant of bean: its children, and those of each open child. For
     * example, 2 children, one of which is open with 3 children, returns 5. It removes bean's direct
     * children from the adapter's list by equality and marks each child closed. Only the top-level
     * call (isFirstStep) closes bean itself.
     */
    private int collapseChildren(ChildrenBean bean, boolean isFirstStep) {
        int collapseCount = 0;
        if (bean.getChildren().size() > 0) {
            List<ChildrenBean> children = bean.getChildren();
            collapseCount += children.size();
            categoryAdapter.getData().removeAll(children);
            for (ChildrenBean tmp : children) {
                if (tmp.isOpen()) {
                    tmp.setOpen(false);
                    collapseCount += collapseChildren(tmp, false);
                }
            }
        }
        if (isFirstStep) {
            bean.setOpen(false);
        }
        return collapseCount;
    }

    /**
     * 初始化删除弹框
     */
    private void initDeleteDialog() {
        deleteView = View.inflate(this, R.layout.confirm_back, null);
        deleteDialog = new Dialog(this, R.style.BottomDialog);
        deleteDialog.setContentView(deleteView);
        ViewGroup.LayoutParams params = deleteView.getLayoutParams();
        // The confirmation is the screen width minus a fixed 196 px, centred. For example, 1080 px
        // gives 884 px.
        params.width = getResources().getDisplayMetrics().widthPixels - 196;
        deleteView.setLayoutParams(params);
        deleteDialog.getWindow().setGravity(Gravity.CENTER);
        deleteDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) deleteView.findViewById(R.id.content)).setText("是否删除？\n\n注意：删除后不可恢复。");
        // Only cancel is wired here. The confirm button gets its listener in showDeleteDialog,
        // bound to the swiped row.
        TextView cancel = deleteView.findViewById(R.id.cancle);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
    }

    /**
     * 初始化状态
     */
    private void initStateDialog() {
        // Called only from the state response, and only when at least one state arrived. Until
        // then stateDialog is not created and tv_state() shows nothing.
        stateView = View.inflate(this, R.layout.popup_role, null);
        stateDialog = new Dialog(this, R.style.EndDialog);
        stateDialog.setContentView(stateView);
        ViewGroup.LayoutParams params = stateView.getLayoutParams();
        // Same size rule as the category dialog: the screen width minus a third, at the end edge.
        params.width = getResources().getDisplayMetrics().widthPixels - getResources().getDisplayMetrics().widthPixels / 3;
        stateDialog.getWindow().setLayout(params.width, ViewGroup.LayoutParams.MATCH_PARENT);
        stateDialog.getWindow().setGravity(Gravity.END);
        stateDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        stateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater inflater = LayoutInflater.from(this);
        tagLayout = stateView.findViewById(R.id.list);
        // One text view per state, showing its name. Tick and untick both reach the callbacks
        // below with the tag's position in stateList.
        tagAdapter = new TagAdapter(stateList) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                TextView itemTextView = (TextView) inflater.inflate(R.layout.lable_list2, tagLayout, false);
                itemTextView.setText(((CompanyAccountBean) o).getName());
                return itemTextView;
            }

            @Override
            public void onSelected(int position, final View view) {
                super.onSelected(position, view);
                //选中
                selectedStateIds.add("" + stateList.get(position).getId());
                selectedStateNames.add(stateList.get(position).getName());
                //更新状态
                tv_state.setText(selectedStateNames.toString().replace("[", "").replace("]", "").replace(" ", ""));
                refreshCustomerList();
            }


            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                //取消选中
                selectedStateIds.remove("" + stateList.get(position).getId());
                // remove(Object) drops only the first equal entry, so each list shrinks by one.
                selectedStateNames.remove("" + stateList.get(position).getName());
                // With nothing ticked, the label falls back to its default 客户状态 text.
                if (selectedStateNames.size() > 0) {
                    //更新状态
                    tv_state.setText(selectedStateNames.toString().replace("[", "").replace("]", "").replace(" ", ""));
                } else {
                    tv_state.setText("客户状态");
                }
                // Both tick and untick reload the list at once with the new tag filter.
                refreshCustomerList();
            }
        };
        tagLayout.setAdapter(tagAdapter);
    }

    /**
     * 加载客户状态
     */
    private BaseHttpObserver<CustomerStateDataBean> stateObserver;

    private void loadCustomerStates(String token) {
        BaseHttpObserver.disposeObserver(stateObserver);
        stateObserver = new BaseHttpObserver<CustomerStateDataBean>() {
            @Override
            public void next(CustomerStateDataBean customerStateDataBean, int count) {
                // Each server state becomes a bean whose name and id are both its label, appended
                // to stateList. With no states, the dialog is never built and the state button
                // does nothing.
                if (customerStateDataBean.getCustomer_state().size() > 0) {
                    for (CustomerStateDataBean.CustomerStateBean data : customerStateDataBean.getCustomer_state()) {
                        CompanyAccountBean tmp = new CompanyAccountBean();
                        tmp.setName(data.getLabel());
                        tmp.setId(data.getLabel());
                        stateList.add(tmp);
                    }
                    // Built after stateList is filled, so the tag adapter starts with every state.
                    initStateDialog();
                }
            }

            @Override
            public void complete() {
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        CustomerManagerModel.getInstance().getCustomerState(token, stateObserver);
    }

    /**
     * 删除客户
     */
    private BaseHttpObserver<String> deleteObserver;

    /**
     * Shows progress, then deletes the customer by id. On success it shows a toast, closes the
     * confirmation and reloads the list. complete hides the progress.
     */
    private void deleteCustomer3(String token, String company, String id) {
        showProgress("");
        BaseHttpObserver.disposeObserver(deleteObserver);
        deleteObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String res, int count) {
                ToastUtils.showToast("删除成功！");
                deleteDialog.dismiss();
                refreshCustomerList();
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
        CustomerManagerModel.getInstance().deleteCustomer(token, company, id, deleteObserver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when a result intent came back with result code 2. The request code is not
        // checked; both the detail screen and the add screen are started with 2.
        if (data != null) {
            if (resultCode == 2) {
                refreshCustomerList();
            }
        }
    }


    private BaseHttpObserver<List<ChildrenBean>> classifyObserver;

    private void loadCategories(String token, String company) {
        BaseHttpObserver.disposeObserver(classifyObserver);
        classifyObserver = new BaseHttpObserver<List<ChildrenBean>>() {
            @Override
            public void next(List<ChildrenBean> childrenBeanList, int count) {
                // The response list becomes the adapter's data and is redrawn.
                categoryAdapter.setData(childrenBeanList);
                categoryAdapter.notifyDataSetChanged();
            }

            @Override
            public void complete() {
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        CustomerManagerModel.getInstance().getCustomerClassify(token, company, classifyObserver);
    }

    //获取客户列表
    private BaseHttpObserver<List<CustomerBean2>> customerListObserver;

    /**
     * Folds the search box into the filter fields, then sends them with an empty search, state -1
     * and the ticked state names as tag. For example, ticked names [A, B] send tag A,B, and no
     * ticked names send an empty tag.
     */
    private void refreshCustomerList(){
        updateSearchParams();
        requestCustomerList(token, company, "", "-1", categoryId, customerCode, customerName, reserveFilterOne, reserveFilterTwo, customerPhone, keyword, selectedStateNames.toString().replace("[", "").replace("]", "").replace(" ", ""));
    }

    //获取客户列表
    private void requestCustomerList(String token, String company, String search, String state,
                                     String category, String code, String cname, String in_charge,
                                     String business_manager, String phone,String keyword, String tag) {
        // Shows progress and disposes any earlier list observer before subscribing the new one.
        // complete hides the progress again.
        showProgress("");
        BaseHttpObserver.disposeObserver(customerListObserver);
        customerListObserver = new BaseHttpObserver<List<CustomerBean2>>() {
            @Override
            public void next(List<CustomerBean2> customerBeans, int count) {
                // The count from the server, not the list size, decides between the list and the
                // empty view, and it fills the total label.
                if(count > 0) {
                    for(int i=0;i<customerBeans.size();i++){
                        // Each customer gets a section letter from the first pinyin letter of its
                        // name, upper-cased. A name whose pinyin starts with z gets Z; one
                        // starting with a digit or symbol gets #.
                        String pinyin = characterParser.getPinyin(customerBeans.get(i).getCname());
                        String sortString = pinyin.substring(0, 1).toUpperCase();
                        if (sortString.matches("[A-Z]")) {
                            customerBeans.get(i).setSortLetters(sortString.toUpperCase());
                        } else {
                            customerBeans.get(i).setSortLetters("#");
                        }
                    }
                    // The list is handed to the adapter first, then sorted with the pinyin
                    // comparator.
                    customerAdapter.setData(customerBeans);
                    customerAdapter.notifyDataSetChanged();
                    //字母排序
                    Collections.sort(customerBeans, pinyinComparator);
                    //索引栏
                    sideBar.setTextView(dialog);
                    // The side bar listener is set again on every response. A touched letter
                    // scrolls to the position the adapter returns for that letter; -1 means none,
                    // so nothing moves.
                    sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
                        @Override
                        public void onTouchingLetterChanged(String s) {
                            int position = customerAdapter.getPositionForSection(s.charAt(0));
                            if (position != -1) {
                                rv_customer_list.scrollToPosition(position);
                            }
                        }
                    });
                    tv_empty.setVisibility(View.GONE);
                    rv_customer_list.setVisibility(View.VISIBLE);
                    tv_count.setText("" + count);
                }else{
                    // With count 0 the earlier rows stay in the adapter, but the list is hidden
                    // behind the empty view.
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_customer_list.setVisibility(View.GONE);
                    tv_count.setText("0");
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
        CustomerManagerModel.getInstance().getCustomerList2(token, company, search, state, category, code, cname, phone, keyword, tag, customerListObserver);
    }

    private void initCustomerList() {
        // The parser and comparator are created before the first request at the end of this
        // method, since the list response uses both.
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        customerAdapter = new CustomerListAdapter(this);
        customerAdapter.setSelectMode(selectMode);
        customerAdapter.setShowLetter(false);
        // 创建分割线
        DefaultItemDecoration decoration = new DefaultItemDecoration(getResources().getColor(R.color.white), -1, getResources().getDimensionPixelSize(R.dimen.dp_1));
        rv_customer_list.addItemDecoration(decoration);   // 添加分割线
        rv_customer_list.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // Every row gets the same right-side menu: one red delete item, 70 dp wide and as
                // tall as the row.
                int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
                SwipeMenuItem deleteItem = new SwipeMenuItem(CustomerListActivity.this);
                deleteItem.setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT).setBackground(R.color.red_FF0014).setText("删除").setTextColor(getResources().getColor(R.color.white));
                swipeRightMenu.addMenuItem(deleteItem);
            }
        });
        rv_customer_list.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                // Closes the swiped menu, then asks for confirmation for that adapter position.
                menuBridge.closeMenu();
                menuBridge.getDirection();
                menuBridge.getPosition();
                showDeleteDialog(position);
            }
        });
        rv_customer_list.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Mode 0 opens the details of the tapped customer with request code 2, so
                // onActivityResult can reload the list. Mode 1 returns cname, cid and an empty
                // contact with result code 10, then closes.
                if (selectMode == 0) {
                    Intent intent = new Intent(CustomerListActivity.this, CustomerDetailActivity.class);
                    intent.putExtra("cid", customerAdapter.getData().get(position).getId());
                    startActivityForResult(intent, 2);
                } else if (selectMode == 1) {
                    Intent data = new Intent();
                    data.putExtra("cname", customerAdapter.getData().get(position).getCname());
                    data.putExtra("cid", customerAdapter.getData().get(position).getId());
                    data.putExtra("contact", "");
                    setResult(10, data);
                    finish();
                }
            }
        });
        rv_customer_list.setLayoutManager(new LinearLayoutManager(this));
        rv_customer_list.setAdapter(customerAdapter);
        // The first load runs after the adapter is attached, so the response has a list to fill.
        refreshCustomerList();
    }

    private void initSortPopup() {
        // The row order fixes the mapping used below: 0 all fields, 1 code, 2 name, 3 phone.
        List<String> type = new ArrayList<>();
        type.add("客户信息");
        type.add("编号");
        type.add("名称");
        type.add("手机号");
        sortAdapter = new SortListAdapter(this);
        sortAdapter.setData(type);
        View rootView = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        rootView.setBackgroundColor(getResources().getColor(R.color.white));
        sortPopup = new PopupWindow(rootView);

        sortPopup.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        sortPopup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        sortPopup.setFocusable(true);
        RecyclerView sortList = rootView.findViewById(R.id.sort_list);
        sortList.setLayoutManager(new LinearLayoutManager(this));
        sortList.setAdapter(sortAdapter);
        sortAdapter.setOnSortItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // The tapped row's adapter position. A negative value means the view is not bound
                // to a position, so the tap is ignored.
                int position = sortList.getChildAdapterPosition(v);
                if (position < 0) return;
                sortAdapter.setSelectedPosition(position);
                sortAdapter.notifyDataSetChanged();
                tv_search_type.setText(sortAdapter.getData().get(position));
                // Picking a type only changes the hint and searchType. The next search, keyboard
                // action or refresh applies it.
                if (position == 0) {
                    et_search.setHint("输入客户编号/名称/手机号");
                    searchType = 1;
                } else if (position == 1) {
                    et_search.setHint("输入客户编号");
                    searchType = 2;
                } else if (position == 2) {
                    et_search.setHint("输入客户名称");
                    searchType = 3;
                } else if (position == 3) {
                    et_search.setHint("输入客户手机号");
                    searchType = 4;
                }
                sortPopup.dismiss();
            }

            @Override
            public void onItemLongClick(View v) {
            }
        });

        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the full window opacity that search_type dimmed.
                setBackgroundAlpha(1f);
            }
        });
    }

    /**
     * Sets the alpha of the whole activity window: 0.5 dims it while the search-type popup shows,
     * and 1 restores it.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @OnClick(R.id.addCustomer)
    public void addCustomer() {
        // Opens the add screen only when the local permission store has a customerAdd entry.
        // Request code 2 lets a returning result reload the list.
        if (LocalPermissionRepository.getInstance().findByPermission("customerAdd") != null) {
            //有添加客户的权限
            Intent customer = new Intent(this, AddCustomerActivity.class);
            customer.putExtra("type", 1);
            startActivityForResult(customer, 2);
        } else {
            ToastUtils.showToast("没有权限！");
        }
    }

    public void back(View view) {
        finish();
    }

    public void initRefresh() {
        //设置刷新头
        refreshLayout.setRefreshHeader(new com.scwang.smart.refresh.header.ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshController) {
                // The refresh header is finished right away. The request's own progress covers the
                // wait for data.
                refreshCustomerList();
                refreshController.finishRefresh();
            }
        });
    }

    public void showDeleteDialog(int position) {
        // The confirm listener is replaced on each call, so it deletes the row at this position.
        // The id is read only when confirm is tapped.
        deleteView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteCustomer3(token, company, customerAdapter.getData().get(position).getId());
            }
        });
        deleteDialog.show();
    }

    //状态弹框
    @OnClick(R.id.tv_state)
    public void tv_state() {
        // stateDialog exists only after the state response brought at least one state, so taps
        // before that do nothing.
        if (stateDialog != null) {
            stateDialog.show();
        }
    }

    //分类弹框
    @OnClick(R.id.tv_category)
    public void tv_category() {
        // Created in onCreate, so it is always there to show.
        categoryDialog.show();
    }

    //搜索内容
    @OnClick(R.id.search)
    public void search() {
        refreshCustomerList();
    }

    //选择搜索类型
    @OnClick(R.id.search_type)
    public void search_type() {
        // The gravity overload of showAsDropDown needs API 19, so older versions skip showing the
        // popup. The -135 and 10 px offsets shift it left and down from the search-type label. The
        // dimming below runs in every case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            sortPopup.showAsDropDown(tv_search_type, -135, 10, Gravity.BOTTOM);
        }
        setBackgroundAlpha(0.5f);
        sortPopup.update();
    }

    /**
     * Puts the search text into one field chosen by searchType and clears the others. Type 1 uses
     * the text as the keyword; type 3 with text abc gives name abc and an empty keyword, code and
     * phone. Any other type leaves the fields unchanged.
     */
    private void updateSearchParams(){
        if(searchType == 1){
            //客户编号/名称/手机号
            keyword = et_search.getText().toString();
            customerCode = "";
            customerName = "";
            customerPhone = "";
            reserveFilterOne = "";
            reserveFilterTwo = "";
        }
        if(searchType == 2){
            //客户编号
            keyword = "";
            customerCode = et_search.getText().toString();
            customerName = "";
            customerPhone = "";
        }else if(searchType == 3){
            //客户名称
            keyword = "";
            customerCode = "";
            customerName = et_search.getText().toString();
            customerPhone = "";
        }else if(searchType == 4){
            //手机号
            keyword = "";
            customerCode = "";
            customerName = "";
            customerPhone = et_search.getText().toString();
        }
        // Reset after every branch, so requests never carry them.
        reserveFilterOne = "";
        reserveFilterTwo = "";
    }
}
