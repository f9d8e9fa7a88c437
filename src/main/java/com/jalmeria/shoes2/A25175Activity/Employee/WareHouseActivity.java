/*
 * Shows the warehouse layout and runs ButterKnife binding. The class declares no bound fields or
 * handlers, so it adds no behaviour beyond its layout.
 */
package com.jalmeria.shoes2.A25175Activity.Employee;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.R;

public class WareHouseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ware_house);
        ButterKnife.bind(this);
    }

}
