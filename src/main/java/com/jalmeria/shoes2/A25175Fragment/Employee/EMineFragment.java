/*
 * Builds the personal page: it inflates the layout, fills the name and company lines from SpUtils
 * values stored under shoes_username and company_name, and opens the settings or about screen on a
 * tap. Both values are read once each time the view is created, so a value saved later shows only
 * when the view is built again. A missing value shows as empty text.
 */
package com.jalmeria.shoes2.A25175Fragment.Employee;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalmeria.shoes2.A25175Activity.Employee.Agreements.AboutActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.SetActivity;
import com.jalmeria.shoes2.R;
import com.shuntong.a25175utils.SpUtils;

/**
 * 我的: the logged-in user and company, with the way to 设置 (log out) and 关于我们.
 */
public class EMineFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; true would add it twice.
        View view = inflater.inflate(R.layout.fragment_emine, container, false);
        ((TextView) view.findViewById(R.id.tv_name)).setText(SpUtils.getInstance(getActivity()).getString("shoes_username", ""));
        ((TextView) view.findViewById(R.id.tv_company)).setText(SpUtils.getInstance(getActivity()).getString("company_name", ""));
        view.findViewById(R.id.lv_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SetActivity.class));
            }
        });
        view.findViewById(R.id.lv_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AboutActivity.class));
            }
        });
        return view;
    }
}
