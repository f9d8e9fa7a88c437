/*
 * Shows a company's employee list with role, rank and free-text filters, fetched through
 * EmployeeManagerModel and sorted by pinyin initial for a side letter index. onCreate reads the
 * token, company id and role type from SpUtils, builds the list, the search-field popup and the
 * rank picker, starts the role request and wires pull-to-refresh. Every reload goes through
 * reloadEmployees, which copies the search box into one of four search fields chosen by searchType
 * and sends them with roleId and rankId to queryEmployees. Each request disposes the previous
 * observer of its kind, and onDestroy disposes both. Tapping a row opens AddEmployeeActivity for
 * editing when the "employeeEdit" permission is present.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Employee;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.jalmeria.shoes2.A25175Adapter.Meter.EmployeeListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Office.SortListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.CompanyAccountBean;
import com.jalmeria.shoes2.A25175Bean.Employee.EmployeeBean;
import com.jalmeria.shoes2.A25175Bean.Employee.RolesBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.A25175Utils.AccountPickerDialog;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 员工列表
 */
public class EmployeeListActivity extends BaseActivity {
    @BindView(R.id.customer_list)
    RecyclerView rv_customer_list;

    @BindView(R.id.sidebar)
    SideBar sideBar;
    @BindView(R.id.floating_header)
    TextView dialog;
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_role)
    TextView tv_role;
    @BindView(R.id.tv_rank)
    TextView tv_rank;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.search_type)
    TextView tv_search_type;

    /**
     * After readSearchInput runs with searchType 1 to 4, only the field matching searchType holds
     * the box text and the other three are "", so the server receives a single search criterion.
     */
    private String searchNumber = "";
    private String searchName = "";
    private String searchPhone = "";
    private String searchAddress = "";

    /**
     * An empty id is the "all" entry at index 0 of rankList and roleList, so "" here asks for no
     * rank or role restriction.
     */
    private String rankId = "";
    private String roleId = "";

    /**
     * Values 1 to 4 match popup positions 0 to 3 (number, name, phone, address); the default of 1
     * searches by number.
     */
    private int searchType = 1;
    /**
     * Read from "shoes_role" and used only by initRankFilter to decide whether the company
     * administrator rank is offered.
     */
    private int roleType;

    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;

    /**
     * 根据拼音来排列列表里面的数据类
     */
    private EmployeeComparator pinyinComparator;

    // 排序菜单
    private SortListAdapter sortAdapter;
    private PopupWindow sortPopup;
    private AccountPickerDialog rankDialog;
    private AccountPickerDialog roleDialog;

    /**
     * rankList is built once in initRankFilter; roleList is filled when the role request succeeds.
     */
    private List<CompanyAccountBean> rankList = new ArrayList<>();
    private List<CompanyAccountBean> roleList = new ArrayList<>();

    private CompanyAccountBean selectedRank;
    private CompanyAccountBean selectedRole;

    private EmployeeListAdapter employeeAdapter;

    /**
     * Held so a repeated request can dispose the one still running, and so onDestroy can dispose
     * both.
     */
    private BaseHttpObserver<List<RolesBean>> rolesObserver;
    private BaseHttpObserver<List<EmployeeBean>> employeeObserver;
    //token
    private String token;
    //公司账号id
    private String companyId;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 with a non-null intent reloads; a result without data leaves the list
        // as it is.
        if (data != null) {
            if (resultCode == 1) {
                reloadEmployees();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_list);
        ButterKnife.bind(this);

        // The token defaults to null and the company id to "", and both are passed unchanged to
        // every request.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        companyId = SpUtils.getInstance(this).getString("shoes_cmp", "");
        roleType = SpUtils.getInstance(this).getInt("shoes_role", 0);

        // initList already issues the first employee query; at that point roleId and rankId are
        // still "", which matches the "all" entries selected later.
        initList();
        initSortPopup();
        initRankFilter();

        loadRoles(token, companyId, "1");

        initRefresh();

        // Any editor action, not only the search key, triggers a reload; returning false lets the
        // default handling continue.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                reloadEmployees();
                return false;
            }
        });
    }

    private void initList() {
        //实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new EmployeeComparator();

        employeeAdapter = new EmployeeListAdapter(this);
        rv_customer_list.setLayoutManager(new LinearLayoutManager(this));
        rv_customer_list.setAdapter(employeeAdapter);
        employeeAdapter.setOnItemClickListener(new EmployeeListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView) {
                // The adapter position is -1 when the view is no longer bound to an item, so the
                // tap is ignored.
                int position = rv_customer_list.getChildAdapterPosition(itemView);
                if (position < 0) {
                    return;
                }

                if (LocalPermissionRepository.getInstance().findByPermission("employeeEdit") != null) {
                    Intent intent = new Intent(EmployeeListActivity.this, AddEmployeeActivity.class);
                    intent.putExtra("isEdit", 1);
                    intent.putExtra("bean", (Serializable) employeeAdapter.getData().get(position));
                    // Request code 1; the edit screen's result is handled in onActivityResult.
                    startActivityForResult(intent, 1);
                } else {
                    ToastUtils.show("没有权限！");
                }
            }

            @Override
            public void onItemLongClick(View itemView) {
            }
        });

        reloadEmployees();
    }

    /**
     * The order of these four labels matters: the click handler maps position 0 to 3 onto
     * searchType 1 to 4.
     */
    private void initSortPopup() {
        List<String> sortList = new ArrayList<>();
        sortList.add("编号");
        sortList.add("名称");
        sortList.add("手机号");
        sortList.add("地址");

        sortAdapter = new SortListAdapter(this);
        sortAdapter.setData(sortList);

        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        contentView.setBackgroundColor(getResources().getColor(R.color.white));

        sortPopup = new PopupWindow(contentView);
        sortPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Making the popup focusable lets a touch outside it or the back key dismiss it, and the
        // dismiss listener then restores the window alpha.
        sortPopup.setFocusable(true);
        RecyclerView sortListView = contentView.findViewById(R.id.sort_list);
        sortListView.setLayoutManager(new LinearLayoutManager(this));
        sortListView.setAdapter(sortAdapter);
        sortAdapter.setOnSortItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View itemView) {
                int position = sortListView.getChildAdapterPosition(itemView);
                if (position < 0) {
                    return;
                }

                sortAdapter.setSelected(position);
                sortAdapter.notifyDataSetChanged();

                tv_search_type.setText((CharSequence) sortAdapter.getData().get(position));
                // For example, tapping position 2 ("手机号") sets searchType 3, so the next
                // readSearchInput puts the box text into searchPhone.
                if (position == 0) {
                    searchType = 1;
                    et_search.setHint("输入职员编号");
                } else if (position == 1) {
                    searchType = 2;
                    et_search.setHint("输入职员名称");
                } else if (position == 2) {
                    searchType = 3;
                    et_search.setHint("输入职员手机号");
                } else if (position == 3) {
                    searchType = 4;
                    et_search.setHint("输入职员地址");
                }

                // Dismissing fires the listener set below, which restores full window alpha.
                sortPopup.dismiss();
            }

            @Override
            public void onItemLongClick(View itemView) {
            }
        });
        sortPopup.setOnDismissListener(() -> setWindowAlpha(1f));
    }

    /**
     * The rank choices are "all" (id ""), the company administrator (id "2") only when roleType is
     * 1 or 2, and the ordinary employee (id "3"); with roleType 0 there are two entries.
     */
    private void initRankFilter() {
        CompanyAccountBean rankAll = new CompanyAccountBean();
        rankAll.setId("");
        rankAll.setName("全部等级");
        rankList.add(rankAll);
        if (roleType == 1) {
            CompanyAccountBean boss = new CompanyAccountBean();
            boss.setId("2");
            boss.setName("公司管理员");
            rankList.add(boss);
        } else if (roleType == 2) {
            CompanyAccountBean boss = new CompanyAccountBean();
            boss.setId("2");
            boss.setName("公司管理员");
            rankList.add(boss);
        }
        CompanyAccountBean user = new CompanyAccountBean();
        user.setId("3");
        user.setName("普通员工");
        rankList.add(user);

        rankDialog = new AccountPickerDialog(this, new AccountPickerDialog.AccountSelectListener() {
            @Override
            public void onAccountSelected(CompanyAccountBean account) {
                selectedRank = account;

                tv_rank.setText(selectedRank.getName());
                rankId = selectedRank.getId();
                reloadEmployees();
            }
        }, rankList);
        rankDialog.setCancelable(true);
        rankDialog.setCanceledOnTouchOutside(false);
        rankDialog.setSearchVisible(true);
        // The "all" rank is preselected, so selectedRank is non-null once onCreate has run, and
        // tv_rank can open its dialog straight away.
        selectedRank = rankList.get(0);
        tv_rank.setText(selectedRank.getName());
        rankId = selectedRank.getId();
    }

    /**
     * The progress dialog is shown here and dismissed in complete().
     */
    private void loadRoles(String token, String companyId, String type) {
        showProgress("");
        BaseHttpObserver.disposeObserver(rolesObserver);
        rolesObserver = new BaseHttpObserver<List<RolesBean>>() {
            @Override
            public void next(List<RolesBean> rolesList, int count) {
                CompanyAccountBean roleAll = new CompanyAccountBean();
                roleAll.setId("");
                roleAll.setName("全部角色");
                // Index 0 is the "all" role with an empty id, followed by one entry per RolesBean,
                // with its id turned into a string.
                roleList.add(roleAll);
                for (RolesBean roles : rolesList) {
                    CompanyAccountBean role = new CompanyAccountBean();
                    role.setId(roles.getId() + "");
                    role.setName(roles.getName());
                    roleList.add(role);
                }
                selectedRole = roleList.get(0);
                tv_role.setText(selectedRole.getName());
                roleId = selectedRole.getId();

                // roleDialog exists only from this point, which is why tv_role checks
                // selectedRole, set just above, before using the dialog.
                initRoleFilter();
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
        EmployeeManagerModel.getInstance().getRoles(token, companyId, type, rolesObserver);
    }

    private void initRoleFilter() {
        roleDialog = new AccountPickerDialog(this, new AccountPickerDialog.AccountSelectListener() {
            @Override
            public void onAccountSelected(CompanyAccountBean account) {
                selectedRole = account;

                tv_role.setText(selectedRole.getName());
                roleId = selectedRole.getId();
                reloadEmployees();
            }
        }, roleList);
        roleDialog.setCancelable(true);
        roleDialog.setCanceledOnTouchOutside(false);
        roleDialog.setSearchVisible(true);
    }

    /**
     * reloadEmployees passes "" for type, id, province, city and district and "10000" as the
     * limit.
     */
    private void queryEmployees(String token, String companyId, String type, String limit, String id,
                                String roleId, String rankId, String number, String name, String phone, String address,
                                String province, String city, String district) {
        showProgress("");
        BaseHttpObserver.disposeObserver(employeeObserver);
        employeeObserver = new BaseHttpObserver<List<EmployeeBean>>() {
            @Override
            public void next(List<EmployeeBean> employeeList, int count) {
                // The reported count, not the list size, decides between the list and the empty
                // view.
                if (count > 0) {
                    for (int i = 0; i < employeeList.size(); i++) {

                        //汉字转换成拼音
                        String pinyin = characterParser.getSpelling(employeeList.get(i).getName())
                                .substring(0, 1).toUpperCase();
                        // Only a plain A–Z initial is kept; for example a spelling beginning "zh"
                        // gives "Z", while digits or symbols fall into the "#" group.
                        if (pinyin.matches("[A-Z]")) {
                            employeeList.get(i).setSortLetters(pinyin.toUpperCase());
                        } else {
                            employeeList.get(i).setSortLetters("#");
                        }
                    }
                    employeeAdapter.setData(employeeList);
                    employeeAdapter.notifyDataSetChanged();

                    //根据a-z进行排序源数据
                    Collections.sort(employeeList, pinyinComparator);

                    // The side bar shows the touched letter in the floating_header view; the
                    // listener is reinstalled after each non-empty load.
                    sideBar.setTextView(dialog);
                    //设置右侧触摸监听
                    sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
                        @Override
                        public void onTouchingLetterChanged(String letter) {
                            //该字母首次出现的位置
                            int position = employeeAdapter.getPositionForSection(letter.charAt(0));
                            // getPositionForSection returns -1 when no item starts with that
                            // letter, and the list is then left where it is.
                            if (position != -1) {
                                rv_customer_list.scrollToPosition(position);
                            }
                        }
                    });
                    tv_empty.setVisibility(View.GONE);
                    rv_customer_list.setVisibility(View.VISIBLE);
                } else {
                    // An empty result hides the list and shows tv_empty instead.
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
        EmployeeManagerModel.getInstance().listEmployee(token, companyId, type, limit, id, roleId, rankId,
                number, name, phone, address, province, city, district, employeeObserver);
    }

    /**
     * Orders by sortLetters: equal letters compare as 0, "@" sorts first, "#" last, and the rest
     * by String order. For example, compare("#", "A") reaches the third branch and returns 1, so
     * "#" follows "A".
     */
    public class EmployeeComparator implements Comparator<EmployeeBean> {

        @Override
        public int compare(EmployeeBean o1, EmployeeBean o2) {
            if (o1.getSortLetters().equals(o2.getSortLetters())) {
                return 0;
            } else if (o1.getSortLetters().equals("@")
                    || o2.getSortLetters().equals("#")) {
                return -1;
            } else if (o1.getSortLetters().equals("#")
                    || o2.getSortLetters().equals("@")) {
                return 1;
            } else {
                return o1.getSortLetters().compareTo(o2.getSortLetters());
            }
        }

    }

    /**
     * Takes the current box text into the field selected by searchType and blanks the other three;
     * a searchType outside 1 to 4 leaves all four unchanged.
     */
    private void readSearchInput() {
        switch (searchType) {
            case 1:
                searchNumber = et_search.getText().toString();
                searchName = "";
                searchPhone = "";
                searchAddress = "";
                break;
            case 2:
                searchNumber = "";
                searchName = et_search.getText().toString();
                searchPhone = "";
                searchAddress = "";
                break;
            case 3:
                searchNumber = "";
                searchName = "";
                searchPhone = et_search.getText().toString();
                searchAddress = "";
                break;
            case 4:
                searchNumber = "";
                searchName = "";
                searchPhone = "";
                searchAddress = et_search.getText().toString();
                break;
        }
    }

    @OnClick(R.id.search_type)
    public void search_type() {
        // The overload of showAsDropDown that takes a gravity needs API 19 (KITKAT).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            sortPopup.showAsDropDown(tv_search_type, -135, 10, Gravity.BOTTOM);
        }

        // Dims the whole activity window while the popup is open; the dismiss listener sets it
        // back to 1.
        setWindowAlpha(0.5f);

        sortPopup.update();
    }

    @OnClick(R.id.tv_role)
    public void tv_role() {
        // selectedRole stays null until the role request succeeds, and roleDialog is created at
        // that same point.
        if (selectedRole != null) {
            roleDialog.select(selectedRole);
        } else {
            ToastUtils.show("暂无角色！");
        }
    }

    @OnClick(R.id.tv_rank)
    public void tv_rank() {
        if (selectedRank != null) {
            rankDialog.select(selectedRank);
        } else {
            ToastUtils.show("暂无账号等级！");
        }
    }

    @OnClick(R.id.search)
    public void search() {
        reloadEmployees();
    }

    /**
     * The search input must be read before the query so that the four search fields reflect the
     * current box text and searchType.
     */
    private void reloadEmployees() {
        readSearchInput();
        queryEmployees(token, companyId, "", "10000", "", roleId, rankId, searchNumber, searchName, searchPhone,
                searchAddress, "", "", "");
    }

    /**
     * Changes the alpha of the whole activity window, not of the popup.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    public void initRefresh() {//刷新
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reloadEmployees();
                // The refresh indicator is stopped at once without waiting for the request; the
                // progress dialog shown by queryEmployees covers the wait.
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Disposing here stops pending callbacks from updating views after the activity is
        // destroyed.
        BaseHttpObserver.disposeObserver(rolesObserver);
        BaseHttpObserver.disposeObserver(employeeObserver);
        super.onDestroy();
    }

    /**
     * 返回
     */
    public void back(View view) {
        // Closes the screen without setting a result.
        finish();
    }
}
