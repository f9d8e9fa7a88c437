/*
 * Lets an employee enter several "other fee" rows for customers and send them to the server in one
 * request. The token and company id are read from shared preferences when the view is created, and
 * the list is built at once with one row dated today, so no server data is needed before editing.
 * Choosing a customer records the row position in `selectedIndex`, opens the customer list, and
 * writes the returned id and name into that row. `submit` requires a customer, an amount and a fee
 * name on every row, posts the rows as a JSON array, and on success resets the list to one fresh
 * row.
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
import com.jalmeria.shoes2.A25175Adapter.Account.AddOtherFeeAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.AddOtherFeeBean;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.AccountManagerModel;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddOtherFeeFragment extends Fragment {

    public static AddOtherFeeFragment newInstance() {
        return new AddOtherFeeFragment();
    }

    private Activity activity;
    @BindView(R.id.list)
    RecyclerView rv_list;
    /**
     * Rows on screen. This list is handed to the adapter in `initList`, and later code reads rows
     * back through `adapter.getData()`.
     */
    private List<AddOtherFeeBean> items = new ArrayList<>();
    private AddOtherFeeAdapter adapter;
    /**
     * Row waiting for a customer choice. It is set in `selectCustomer` and read in
     * `updateCustomer`.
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
        View v = inflater.inflate(R.layout.fragment_add_other_fee, container, false);
        ButterKnife.bind(this, v);
        token = SpUtils.getInstance(activity).getString("shoes_token", null);
        companyId = SpUtils.getInstance(activity).getString("shoes_cmp", null);
        // Builds the list right away, so `adapter` is set before the add button or `submit` can
        // use it.
        initList();
        return v;
    }

    /**
     * Appends one row dated today, then creates a new adapter and attaches it. After a successful
     * submit `items` is replaced first, so only that one row is shown.
     */
    private void initList() {
        AddOtherFeeBean b = new AddOtherFeeBean();
        b.setDate(DateUtils.getCurrentDate());
        items.add(b);
        adapter = new AddOtherFeeAdapter(activity);
        adapter.setFragment(this);
        adapter.setData(items);
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setAdapter(adapter);
        rv_list.setNestedScrollingEnabled(false);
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
        // New rows carry only today's date, with no customer, amount or name filled in.
        AddOtherFeeBean b = new AddOtherFeeBean();
        b.setDate(DateUtils.getCurrentDate());
        // Inserts at the end: with 2 rows, `pos` is 2 and item 2 is announced as inserted.
        int pos = adapter.getData().size();
        adapter.getData().add(pos, b);
        adapter.notifyItemInserted(pos);
    }

    public void submit() {
        AddAccountActivity.getInstance().showProgress("");
        JSONArray params = new JSONArray();
        try {
            // Rows are checked in order: customer, then amount, then name. The first missing field
            // shows a message, hides the progress indicator and returns without sending anything.
            for (AddOtherFeeBean b : adapter.getData()) {
                JSONObject obj = new JSONObject();
                obj.put("remark", b.getRemark());
                if (StringUtils.isEmpty(b.getCid())) {
                    ToastUtils.show("请选择客户！");
                    AddAccountActivity.getInstance().dismissProgress();
                    return;
                }
                // Here the customer id goes under the key "cid" and the fee name under "title".
                obj.put("cid", b.getCid());
                if (StringUtils.isEmpty(b.getAmount())) {
                    ToastUtils.show("请输入金额！");
                    AddAccountActivity.getInstance().dismissProgress();
                    return;
                }
                obj.put("amount", b.getAmount());
                if (StringUtils.isEmpty(b.getName())) {
                    ToastUtils.show("请输入费用名称！");
                    AddAccountActivity.getInstance().dismissProgress();
                    return;
                }
                obj.put("title", b.getName());
                obj.put("date", b.getDate());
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
                // Replaces the rows with a new list holding one fresh row, so the submitted rows
                // disappear.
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
        AccountManagerModel.getInstance().addOtherFee(token, companyId, params.toString(), submitObserver);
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
        // result leaves the row unchanged.
        if (data != null && resultCode == 10) {
            customerName = data.getStringExtra("cname");
            customerId = data.getStringExtra("cid");
            updateCustomer(customerId, customerName);
        }
    }

    /**
     * Writes the chosen customer into the row at `selectedIndex` and refreshes just that item.
     */
    private void updateCustomer(String cuId, String cuName) {
        adapter.getData().get(selectedIndex).setCid(cuId);
        adapter.getData().get(selectedIndex).setCname(cuName);
        adapter.notifyItemChanged(selectedIndex);
    }
}
