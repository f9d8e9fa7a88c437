/*
 * Opens the login screen as one of two identities: tapping the employee or the customer row starts
 * LoginActivity with an integer "type" extra of 0 or 1, and nothing else is passed along.
 * ButterKnife.bind runs after setContentView so that the rows it looks up already exist.
 */
package com.jalmeria.shoes2.A25175Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.R;

/**
 * 选择身份: employee or customer login. LoginActivity reads the choice from the "type" extra
 * (0 employee, 1 customer).
 */
public class ChooseActivity extends BaseActivity {

    @BindView(R.id.tv_employee)
    LinearLayout tv_employee;

    @BindView(R.id.tv_customer)
    LinearLayout tv_customer;

    @BindView(R.id.img)
    ImageView img;

    @BindView(R.id.img2)
    ImageView img2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose);
        // Binding is what wires the two @OnClick handlers below; without it, tapping the rows does
        // nothing.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_employee)
    public void tv_employee() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("type", 0);
        startActivity(intent);
    }

    @OnClick(R.id.tv_customer)
    public void tv_customer() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
    }
}
