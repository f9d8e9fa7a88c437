/*
 * Builds a screen for entering a batch of income or expense rows and sending them in one request.
 * onCreateView reads the token and company id from SpUtils, starts the settlement-account load and
 * builds the category dialog. A non-empty account result runs showAccountPopup, then
 * initTypePopup, then initAccountList, so the row adapter exists only after that load succeeds.
 * The adapter calls back into pickAccount, pickCategory, pickType and pickSupplier. Each of these
 * records the row position that the matching dialog or activity result later writes to. saveAll
 * serializes every row to a JSON array and, on success, resets the list to one fresh row.
 */
package com.jalmeria.shoes2.A25175Fragment.Employee.Account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.MaxHeightRecyclerView;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.Account.AddAccountActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Material.SupplyListActivity;
import com.jalmeria.shoes2.A25175Adapter.Account.AddAccountAdapter;
import com.jalmeria.shoes2.A25175Adapter.Account.CategoryAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.AddAccountBean;
import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.A25175Bean.Employee.CompanyAccountBean;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.AccountManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.A25175Utils.AccountPickerDialog;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:添加账目
 */
public class AddAccountFragment extends Fragment {
    private Activity activity;
    private String token;
    private String companyId;
    private View categoryView;
    private CategoryAdapter categoryAdapter;
    private Dialog categoryDialog;
    /**
     * Row index shared by updateAccount, updateCategory and updateType; each pick method sets it
     * just before opening its dialog, so a selection lands on the row that opened it.
     */
    private int selectedPosition;
    @BindView(R.id.list)
    MaxHeightRecyclerView rv_list;
    private AccountPickerDialog typePopup;
    private AccountPickerDialog accountPopup;
    /**
     * Backing list handed to the adapter; saveAll replaces it with a new list after a successful
     * save.
     */
    private List<AddAccountBean> rows = new ArrayList<>();
    private BaseHttpObserver<String> addObserver;
    /**
     * Stays null until accounts load with at least one entry; add and saveAll refuse to work while
     * it is null.
     */
    private CompanyAccountBean defaultAccount;
    /**
     * Account id and name given to new rows; they start as the default account and change each
     * time an account is picked in the popup, so later rows inherit the most recent pick.
     */
    private String accountId;
    private String accountName;
    /**
     * Row waiting for a supplier from SupplyListActivity; kept apart from selectedPosition because
     * the choice comes back through onActivityResult.
     */
    private int pendingPosition;


    private BaseHttpObserver<List<CompanyAccountBean>> companyObserver;
    private List<CompanyAccountBean> accounts = new ArrayList<>();
    private List<CompanyAccountBean> types = new ArrayList<>();

    private AddAccountAdapter accountAdapter;

    private BaseHttpObserver<List<ChildrenBean>> categoryObserver;
    private List<CompanyAccountBean> categoryList = new ArrayList<>();

    /**
     * Takes no arguments; all setup happens in the lifecycle methods.
     */
    public static AddAccountFragment newInstance() {
        return new AddAccountFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for the dialogs, adapters and SpUtils, which all need a Context.
        activity = ((Activity) context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_account, container, false);
        ButterKnife.bind(this, view);
        token = SpUtils.getInstance(activity).getString("shoes_token", null);
        companyId = SpUtils.getInstance(activity).getString("shoes_cmp", null);
        // The request is asynchronous, so accountAdapter is still null when initCategoryDialog
        // runs next.
        loadAccounts(token, companyId, "");
        initCategoryDialog();
        return view;
    }

    @OnClick(R.id.add)
    public void add() {
        // Nothing happens to the list if the adapter has not been created yet, even when an
        // account exists.
        if (defaultAccount != null) {
            AddAccountBean bean = new AddAccountBean();
            // Type 2 matches the "income" entry built in initTypePopup, so every new row starts as
            // income.
            bean.setType(2);
            bean.setAccountid(accountId);
            bean.setAccountname(accountName);
            bean.setDate(DateUtils.getCurrentDate());
            bean.setAmount("");
            if (accountAdapter != null) {
                // Appending at index size and notifying only that slot avoids rebinding the
                // existing rows.
                int i = accountAdapter.getData().size();
                accountAdapter.getData().add(i, bean);
                accountAdapter.notifyItemInserted(i);
            }
        } else {
            ToastUtils.show("请先添加结算账号！");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Result code 1 is the only one handled, and data must be non-null; any other result
            // leaves the pending row unchanged.
            if (resultCode == 1) {
                String cname = data.getStringExtra("cname");
                String cid = data.getStringExtra("cid");
                accountAdapter.setSupplier(pendingPosition, cid, cname);
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    private void showAccountPopup() {
        // The listener also stores the pick in accountId and accountName, so the pick becomes the
        // default for rows added later.
        accountPopup = new AccountPickerDialog(activity, new AccountPickerDialog.AccountSelectListener() {
            @Override
            public void onSelected(CompanyAccountBean account) {
                accountName = account.getName();
                accountId = account.getId();
                updateAccount(accountId, accountName);
            }
        }, accounts);
        accountPopup.setOutsideDismiss(true);
        accountPopup.setSearchVisible(false);
        accountPopup.setBackPressDismiss(true);
        // Continues the setup chain; the type popup and then the row list are built only after the
        // account popup exists.
        initTypePopup();
    }

    private void initAccountList() {
        AddAccountBean bean = new AddAccountBean();
        bean.setType(2);
        bean.setAccountid(accountId);
        bean.setAccountname(accountName);
        bean.setAmount("");
        bean.setDate(DateUtils.getCurrentDate());
        // Appends to rows instead of replacing it; saveAll assigns a new empty list first, so a
        // reset leaves exactly one row.
        rows.add(bean);
        // A new adapter is created on every call, which discards any state held by the previous
        // one.
        accountAdapter = new AddAccountAdapter(activity);
        accountAdapter.setData(rows);
        accountAdapter.setFragment(this);
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setAdapter(accountAdapter);
        rv_list.setNestedScrollingEnabled(false);
    }

    private void initCategoryDialog() {
        categoryAdapter = new CategoryAdapter(activity);
        categoryView = View.inflate(activity, R.layout.popup_category, null);
        categoryDialog = new Dialog(activity, R.style.EndDialog); //创建Dialog
        categoryDialog.setContentView(categoryView);
        ViewGroup.LayoutParams params = categoryView.getLayoutParams();
        // The dialog takes two thirds of the screen width; for example, 1080 − 1080/3 = 720
        // pixels.
        int dialogWidth = activity.getResources().getDisplayMetrics().widthPixels
                - (activity.getResources().getDisplayMetrics().widthPixels) / 3;
        params.width = dialogWidth;
        // Full height and anchored to the end edge, so the dialog slides in as a side panel.
        categoryDialog.getWindow().setLayout(params.width, WindowManager.LayoutParams.MATCH_PARENT);
        categoryDialog.getWindow().setGravity(Gravity.END);
        categoryDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        categoryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView close = categoryView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryDialog.dismiss();
            }
        });
        TextView all = categoryView.findViewById(R.id.all);
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 means no category is highlighted, and the empty strings clear the row's
                // category.
                categoryAdapter.setSelectedId(-1);
                categoryAdapter.notifyDataSetChanged();
                updateCategory("", "");
                categoryDialog.dismiss();
            }
        });

        RecyclerView rv_list = categoryView.findViewById(R.id.list);
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setAdapter(categoryAdapter);

        categoryAdapter.setOnItemClickListener(new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A node with children toggles open or closed and is also selected as the row's
                // category. A leaf is only selected. Neither path dismisses the dialog.
                if (categoryAdapter.getData().get(position).getChildren().size() > 0) {
                    ChildrenBean clickBean = categoryAdapter.getData().get(position);
                    if (!clickBean.isOpen()) {
                        // 展开
                        categoryAdapter.addItems(clickBean.getChildren(), position + 1);
                        clickBean.setOpen(true);
                    } else if (clickBean.isOpen()) {
                        // 收起
                        int count = removeChildren(clickBean, true);
                        categoryAdapter.removeItems(position + 1, count);
                    }
                    categoryAdapter.setSelectedId(clickBean.getId());
                    categoryAdapter.notifyDataSetChanged();
                    updateCategory(clickBean.getId() + "", clickBean.getLabel());
                } else {
                    categoryAdapter.setSelectedId(categoryAdapter.getData().get(position).getId());
                    categoryAdapter.notifyDataSetChanged();
                    updateCategory(categoryAdapter.getData().get(position).getId() + "", categoryAdapter.getData().get(position).getLabel());
                }
            }
        });

        // Started here even though it does not depend on the account load; pickCategory refuses to
        // open the dialog until this data has arrived.
        loadCategories(token, companyId);
    }

    private void initTypePopup() {
        // The ids "2" and "3" are parsed to the int row type, so they must stay numeric.
        types = new ArrayList<>();
        CompanyAccountBean account1 = new CompanyAccountBean();
        account1.setId("2");
        account1.setName("财务收入");
        types.add(account1);
        CompanyAccountBean account2 = new CompanyAccountBean();
        account2.setId("3");
        account2.setName("财务支出");
        types.add(account2);
        typePopup = new AccountPickerDialog(activity, new AccountPickerDialog.AccountSelectListener() {
            @Override
            public void onSelected(CompanyAccountBean type) {
                // For example, picking "财务支出" yields id "3", which is parsed to 3 and stored on
                // the selected row.
                int t = Integer.parseInt(type.getId());
                updateType(t);
            }
        }, types);
        typePopup.setOutsideDismiss(true);
        typePopup.setSearchVisible(false);
        typePopup.setBackPressDismiss(true);
        initAccountList();
    }

    private void updateAccount(String accountId, String accountName) {
        // These update methods all assume that selectedPosition is a valid index in the current
        // adapter data.
        accountAdapter.getData().get(selectedPosition).setAccountname(accountName);
        accountAdapter.getData().get(selectedPosition).setAccountid(accountId);
        accountAdapter.notifyItemChanged(selectedPosition);
    }

    private void updateCategory(String cid, String cname) {
        accountAdapter.getData().get(selectedPosition).setCategoryname(cname);
        accountAdapter.getData().get(selectedPosition).setCategory(cid);
        accountAdapter.notifyItemChanged(selectedPosition);
    }

    private void updateType(int type) {
        accountAdapter.getData().get(selectedPosition).setType(type);
        accountAdapter.notifyItemChanged(selectedPosition);
    }

    private void loadCategories(String token, String companyId) {
        AddAccountActivity.getInstance().showProgress("");
        // Disposes any earlier in-flight request before its field is replaced.
        BaseHttpObserver.disposeObserver(categoryObserver);
        categoryObserver = new BaseHttpObserver<List<ChildrenBean>>() {
            @Override
            public void next(List<ChildrenBean> data, int total) {
                // The adapter receives the top-level nodes; children enter the flat list only when
                // a node is expanded.
                categoryAdapter.setData(data);
                categoryAdapter.notifyDataSetChanged();
            }

            @Override
            public void complete() {
                // The progress indicator is closed only in complete; error shows a toast but does
                // not dismiss it.
                AddAccountActivity.getInstance().dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        AccountManagerModel.getInstance().getPaymentClassify(token, companyId, categoryObserver);
    }

    private void loadAccounts(String token, String companyId, String searchText) {
        AddAccountActivity.getInstance().showProgress("");
        BaseHttpObserver.disposeObserver(companyObserver);
        companyObserver = new BaseHttpObserver<List<CompanyAccountBean>>() {
            @Override
            public void next(List<CompanyAccountBean> data, int count) {
                // An empty list leaves defaultAccount null, so the popups and the row list are
                // never built.
                if (data.size() > 0) {
                    accounts = data;
                    // The loop does not stop at the first match, so when several accounts are
                    // flagged as default, the last one wins.
                    for (CompanyAccountBean account : data) {
                        if (account.getIsdefault() == 1) {
                            defaultAccount = account;
                        }
                    }
                    if (defaultAccount == null) {
                        // Falls back to the first account when none is flagged as default.
                        defaultAccount = data.get(0);
                    }
                    accountId = defaultAccount.getId();
                    accountName = defaultAccount.getName();
                    showAccountPopup();
                } else {
                    ToastUtils.show("请先添加结算账号！");
                }
            }

            @Override
            public void complete() {
                AddAccountActivity.getInstance().dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        EmployeeManagerModel.getInstance().getCompanyAccount(token, companyId, searchText, companyObserver);
    }

    /**
     * Removes clickBean's direct children from the adapter data, closes and recurses into each open
     * child, and returns the summed count; needClose closes only the top node.
     */
    private int removeChildren(ChildrenBean clickBean, boolean needClose) {
        int section = 0;
        if (clickBean.getChildren().size() > 0) {
            section += clickBean.getChildren().size();
            List<ChildrenBean> clickList = clickBean.getChildren();

            // Only direct children are removed here; grandchildren are removed by the recursive
            // calls.
            categoryAdapter.getData().removeAll(clickList);
            for (ChildrenBean vo : clickList) {
                if (vo.isOpen()) {
                    vo.setOpen(false);
                    section += removeChildren(vo, false);
                }
            }
        }
        if (needClose) {
            clickBean.setOpen(false);
        }
        return section;
    }

    public void pickAccount(int position) {
        // The popup is opened showing the row's current account as the selected item.
        if (accounts.size() > 0) {
            CompanyAccountBean account1 = new CompanyAccountBean();
            account1.setName(accountAdapter.getData().get(position).getAccountname());
            account1.setId(accountAdapter.getData().get(position).getAccountid());
            selectedPosition = position;
            accountPopup.showSelected(account1);
        } else {
            ToastUtils.show("请先添加结算账号！");
        }
    }

    public void pickCategory(int position) {
        if (categoryAdapter.getData().size() > 0) {
            selectedPosition = position;
            // An empty category maps to -1, which highlights nothing. Otherwise the stored string
            // id is parsed back to the int id that the category adapter uses.
            categoryAdapter.setSelectedId(StringUtils.isEmpty(accountAdapter.getData().get(position).getCategory()) ? -1 : Integer.parseInt(accountAdapter.getData().get(position).getCategory()));
            categoryAdapter.notifyDataSetChanged();
            categoryDialog.show();
        } else {
            ToastUtils.show("暂无财务分类！");
        }
    }

    public void pickType(int position) {
        CompanyAccountBean account1 = new CompanyAccountBean();
        account1.setId(accountAdapter.getData().get(position).getType() + "");
        // Any type other than 2 is shown as expense.
        account1.setName(accountAdapter.getData().get(position).getType() == 2 ? "财务收入" : "财务支出");
        selectedPosition = position;
        typePopup.showSelected(account1);
    }

    public void saveAll() {
        // The same warning appears when the accounts have not loaded, because defaultAccount is
        // still null.
        if (defaultAccount == null) {
            ToastUtils.show("请先添加结算账号！");
        } else {
            if (accountAdapter != null) {
                AddAccountActivity.getInstance().showProgress("");
                JSONArray arr = new JSONArray();
                try {
                    for (AddAccountBean a : accountAdapter.getData()) {
                        JSONObject obj = new JSONObject();
                        obj.put("type", a.getType());
                        obj.put("remark", a.getRemark());
                        // One row without an amount stops the whole save before any request is
                        // sent, and the progress indicator is closed here because the request path
                        // never runs.
                        if (StringUtils.isEmpty(a.getAmount())) {
                            ToastUtils.show("请输入金额！");
                            AddAccountActivity.getInstance().dismissProgress();
                            return;
                        } else {
                            obj.put("amount", a.getAmount());
                        }
                        obj.put("date", a.getDate());
                        obj.put("category", a.getCategory());
                        obj.put("accountid", a.getAccountid());
                        // A null supplier is sent as an empty string, while remark and category
                        // are sent as they are.
                        obj.put("supply", a.getSupply() == null ? "" : a.getSupply());
                        arr.put(obj);
                    }
                } catch (JSONException e) {
                    System.out.println(e.toString());
                }

                BaseHttpObserver.disposeObserver(addObserver);
                addObserver = new BaseHttpObserver<String>() {
                    @Override
                    public void next(String data, int count) {
                        ToastUtils.show("添加成功！");
                        // After a successful save, the entered rows are dropped and the list
                        // restarts with a single new row.
                        rows = new ArrayList<>();
                        initAccountList();
                    }

                    @Override
                    public void complete() {
                        AddAccountActivity.getInstance().dismissProgress();
                    }

                    @Override
                    public void error(ApiException e) {
                        ToastUtils.show(e.toString());
                    }
                };
                AccountManagerModel.getInstance().batchAddPayment(token, companyId, arr.toString(), addObserver);
            }
        }
    }

    public void pickSupplier(int position) {
        // Request code 1 opens the supplier list in select mode; onActivityResult expects result
        // code 1 with "cid" and "cname".
        pendingPosition = position;
        Intent intent = new Intent(activity, SupplyListActivity.class);
        intent.putExtra("isSelect", 1);
        startActivityForResult(intent, 1);
    }
}
