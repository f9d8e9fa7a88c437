/*
 * Shows the signed-in employee's account name and opens the password screen. onCreate reads token
 * and company from preferences and requests employee info. The response is cached in employeeInfo
 * and its account fills tv_username. Tapping the password row passes name, address and phone from
 * that cached info to UpdatePswActivity.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Bean.Employee.EmployeeInfoBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.R;

public class SecurityActivity extends BaseActivity {

    @BindView(R.id.username)
    TextView tv_username;
    private String token;
    private String company;
    /**
     * Disposed before each new request, so only the latest one can deliver.
     */
    private BaseHttpObserver<EmployeeInfoBean> employeeObserver;
    /**
     * Null until the employee response arrives.
     */
    private EmployeeInfoBean employeeInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security);
        ButterKnife.bind(this);

        token = SpUtils.getInstance(SecurityActivity.this).getString("shoes_token", null);
        company = SpUtils.getInstance(SecurityActivity.this).getString("shoes_cmp", "");
        loadEmployeeInfo(token, company);
    }

    public void back(View view) {
        finish();
    }

    @OnClick(R.id.pwd)
    public void pwd() {
        // Ignores taps before the response arrives, since the extras come from this object.
        if (employeeInfo == null) {
            return;
        }
        Intent intent = new Intent(SecurityActivity.this, UpdatePswActivity.class);
        intent.putExtra("name", employeeInfo.getName());
        intent.putExtra("address", employeeInfo.getAddress());
        intent.putExtra("phone", employeeInfo.getPhone());
        startActivity(intent);
    }

    private void loadEmployeeInfo(String token, String company) {
        // Shows progress until complete() dismisses it; an error shows a toast with the exception
        // text.
        showProgress("");
        BaseHttpObserver.disposeObserver(employeeObserver);
        employeeObserver = new BaseHttpObserver<EmployeeInfoBean>() {
            @Override
            public void next(EmployeeInfoBean info, int count) {
                employeeInfo = info;
                tv_username.setText(info.getAccount());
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
        EmployeeManagerModel.getInstance().getEmpInfo(token, company, employeeObserver);
    }

}
