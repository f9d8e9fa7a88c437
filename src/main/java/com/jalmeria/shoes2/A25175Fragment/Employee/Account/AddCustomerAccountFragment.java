/*
 * Lets an employee enter several customer payment rows and send them to the server as one batch.
 * When the view is created it reads the login token and company id from shared preferences and
 * requests the company's settlement accounts. Only once accounts arrive does it pick a default
 * account, build the account picker and create the list with its first row, so `adapter`,
 * `accountPicker` and `defaultAccount` stay null until then. Row edits that need a choice (account
 * or customer) first record the row position in `selectedIndex`, and the answer is written back
 * into that row. `submit` checks every row, turns them into a JSON array, posts it, and on success
 * starts over with one fresh row. The progress indicator is shown and hidden through the
 * `AddAccountActivity` singleton.
 */
package com.jalmeria.shoes2.A25175Fragment.Employee.Account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.Account.AddAccountActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Customer.CustomerListActivity;
import com.jalmeria.shoes2.A25175Adapter.Account.AddCustomerAccountAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.AddCustomerAccountBean;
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

public class AddCustomerAccountFragment extends Fragment {

    public static AddCustomerAccountFragment newInstance() {
        return new AddCustomerAccountFragment();
    }

    private Activity activity;
    @BindView(R.id.list)
    RecyclerView rv_list;
    /**
     * Rows on screen. This list is handed to the adapter in `initList`, and later code reads rows
     * back through `adapter.getData()`.
     */
    private List<AddCustomerAccountBean> items = new ArrayList<>();
    /**
     * Settlement accounts from the server. It is replaced only when the server returns at least
     * one account, and `chooseAccount` tests its size before opening the picker.
     */
    private List<CompanyAccountBean> accounts = new ArrayList<>();
    private AddCustomerAccountAdapter adapter;
    /**
     * Position of the row waiting for a choice. It is set by `chooseAccount` or `selectCustomer`
     * before the picker or customer list opens, and read by `updateAccount` or `updateCustomer`
     * when the choice returns, so only one choice can be pending at a time.
     */
    private int selectedIndex;
    private String customerId;
    private String customerName;
    private String token;
    private String companyId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_add_customer_account, container, false);
        ButterKnife.bind(this, v);
        // `activity` is set in `onAttach`, which runs before this method. Both values are null if
        // the keys were never stored, and the same values are reused for the account query and for
        // `submit`.
        token = SpUtils.getInstance(activity).getString("shoes_token", null);
        companyId = SpUtils.getInstance(activity).getString("shoes_cmp", null);
        // The list is not built here; it appears only after the account request succeeds with a
        // non-empty result.
        loadCompanyAccounts(token, companyId, "");
        return v;
    }

    /**
     * Kept in a field so that a repeated load disposes of the earlier request before a new one
     * starts.
     */
    private BaseHttpObserver<List<CompanyAccountBean>> accountObserver;

    private void loadCompanyAccounts(String token, String cmp, String name) {
        AddAccountActivity.getInstance().showProgress("");
        BaseHttpObserver.disposeObserver(accountObserver);
        accountObserver = new BaseHttpObserver<List<CompanyAccountBean>>() {
            @Override
            public void next(List<CompanyAccountBean> value, int count) {
                // On an empty result nothing is built, so `defaultAccount` and `adapter` stay
                // null, and `add` and `submit` then show the "add an account first" message.
                if (value.size() > 0) {
                    accounts = value;
                    for (CompanyAccountBean bean : value) {
                        // Every account is scanned, so if several carry the flag the last one
                        // wins. For example, flags `[0,1,1]` select the account at index 2; with
                        // no flagged account, the first one is used.
                        if (bean.getIsdefault() == 1) {
                            defaultAccount = bean;
                        }
                    }
                    if (defaultAccount == null) {
                        defaultAccount = value.get(0);
                    }
                    // Order matters: `initPicker` ends by calling `initList`, and `initList` reads
                    // `defaultAccount`, which has just been set.
                    initPicker();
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
        EmployeeManagerModel.getInstance().getCompanyAccount(token, cmp, name, accountObserver);
    }

    /**
     * Account filled into every new row. It is null until accounts load, which is exactly what
     * `add` tests.
     */
    private CompanyAccountBean defaultAccount;
    private AccountPickerDialog accountPicker;

    /**
     * Builds the picker over `accounts`, with search hidden and closing on selection. A picked
     * account is written into the row at `selectedIndex` through `updateAccount`.
     */
    private void initPicker() {
        accountPicker = new AccountPickerDialog(activity, new AccountPickerDialog.AccountSelectListener() {
            @Override
            public void onAccountSelected(CompanyAccountBean account) {
                String name = account.getName();
                String id = account.getId();
                updateAccount(id, name);
            }
        }, accounts);
        accountPicker.setCancelable(true);
        accountPicker.setShowSearch(false);
        accountPicker.setDismissOnSelect(true);
        initList();
    }

    /**
     * Appends one row dated today that carries the default account, then creates a new adapter and
     * attaches it. After a successful submit `items` is replaced first, so the list drops back to
     * a single row.
     */
    private void initList() {
        AddCustomerAccountBean b = new AddCustomerAccountBean();
        b.setDate(DateUtils.getCurrentDate());
        b.setAccountid(defaultAccount.getId());
        b.setAccountname(defaultAccount.getName());
        items.add(b);
        adapter = new AddCustomerAccountAdapter(activity);
        adapter.setFragment(this);
        adapter.setData(items);
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setAdapter(adapter);
        rv_list.setNestedScrollingEnabled(false);
    }

    /**
     * Changes only the row at `selectedIndex` and refreshes just that item.
     */
    private void updateAccount(String accountId, String accountName) {
        adapter.getData().get(selectedIndex).setAccountname(accountName);
        adapter.getData().get(selectedIndex).setAccountid(accountId);
        adapter.notifyItemChanged(selectedIndex);
    }

    /**
     * Passes the row's current account to the picker as a temporary bean so the picker can show it
     * as the current choice. `accountPicker` exists only when accounts were loaded, which the size
     * check guarantees.
     */
    public void chooseAccount(int position) {
        if (accounts.size() > 0) {
            CompanyAccountBean bean = new CompanyAccountBean();
            bean.setName(adapter.getData().get(position).getAccountname());
            bean.setId(adapter.getData().get(position).getAccountid());
            selectedIndex = position;
            accountPicker.show(bean);
        } else {
            ToastUtils.show("请先添加结算账号！");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @OnClick(R.id.add)
    public void add() {
        // A null `defaultAccount` also means `adapter` was never created, so this guard keeps the
        // adapter calls below from running too early.
        if (defaultAccount != null) {
            AddCustomerAccountBean b = new AddCustomerAccountBean();
            b.setAccountid(defaultAccount.getId());
            b.setAccountname(defaultAccount.getName());
            b.setDate(DateUtils.getCurrentDate());
            // Inserts at the end: with 3 rows, `pos` is 3 and item 3 is announced as inserted.
            int pos = adapter.getData().size();
            adapter.getData().add(pos, b);
            adapter.notifyItemInserted(pos);
        } else {
            ToastUtils.show("请先添加结算账号！");
        }
    }

    public void submit() {
        // A null `adapter` means the account load never produced a list, so there are no rows to
        // send.
        if (adapter == null) {
            ToastUtils.show("请先添加结算账号！");
            return;
        }
        AddAccountActivity.getInstance().showProgress("");
        JSONArray params = new JSONArray();
        try {
            // Rows are checked in order. The first invalid row shows a message, hides the progress
            // indicator and returns before anything is sent, and the partly built array is
            // dropped.
            for (AddCustomerAccountBean b : adapter.getData()) {
                JSONObject obj = new JSONObject();
                obj.put("remark", b.getRemark());
                if (StringUtils.isEmpty(b.getCid())) {
                    ToastUtils.show("请选择客户！");
                    AddAccountActivity.getInstance().dismissProgress();
                    return;
                }
                obj.put("cuid", b.getCid());
                // At least one of the three amounts is required, and blank ones are sent as "0".
                // For example, amount "50" with the others blank gives pay "50", free "0", back
                // "0"; the row's amount is sent under the key "pay".
                if (StringUtils.isEmpty(b.getAmount())
                        && StringUtils.isEmpty(b.getBack())
                        && StringUtils.isEmpty(b.getFree())) {
                    ToastUtils.show("收款、退款、免除金额至少填一项！");
                    AddAccountActivity.getInstance().dismissProgress();
                    return;
                }
                obj.put("pay", StringUtils.isEmpty(b.getAmount()) ? "0" : b.getAmount());
                obj.put("free", StringUtils.isEmpty(b.getFree()) ? "0" : b.getFree());
                obj.put("back", StringUtils.isEmpty(b.getBack()) ? "0" : b.getBack());
                obj.put("date", b.getDate());
                obj.put("accountid", b.getAccountid());
                params.put(obj);
            }
        } catch (JSONException e) {
            System.out.println(e.toString());
        }
        // Disposes of any previous submit request before starting a new one.
        BaseHttpObserver.disposeObserver(submitObserver);
        submitObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String value, int count) {
                ToastUtils.show("添加成功！");
                // Starts a new list and rebuilds with one fresh row, so every submitted row leaves
                // the screen.
                items = new ArrayList<>();
                initList();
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
        AccountManagerModel.getInstance().batchAddCustomerPayment(token, companyId, params.toString(), submitObserver);
    }

    private BaseHttpObserver<String> submitObserver;

    /**
     * Records the row, then opens the customer list in selection mode (`isSelect` 1) with request
     * code 10.
     */
    public void selectCustomer(int position) {
        selectedIndex = position;
        Intent i = new Intent(activity, CustomerListActivity.class);
        i.putExtra("isSelect", 1);
        startActivityForResult(i, 10);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks the result code, not the request code, for 10, and needs returned data. Any other
        // result, including a cancel, leaves the row unchanged.
        if (data != null && resultCode == 10) {
            customerName = data.getStringExtra("cname");
            customerId = data.getStringExtra("cid");
            updateCustomer(customerId, customerName);
        }
    }

    /**
     * Writes the chosen customer's id and name into the row at `selectedIndex` and refreshes that
     * item.
     */
    private void updateCustomer(String cuId, String cuName) {
        adapter.getData().get(selectedIndex).setCid(cuId);
        adapter.getData().get(selectedIndex).setCname(cuName);
        adapter.notifyItemChanged(selectedIndex);
    }
}
