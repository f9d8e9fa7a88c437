/*
 * Shows messages in tabs grouped by label: onCreateView binds the tab layout and pager and reads
 * the saved token and company, onResume checks the notice permission and starts loading labels,
 * and the label response builds one TabLableFragment per tab behind a pager adapter. onResume adds
 * the fixed first title before the labels arrive, and the first page is created with an empty
 * label. Progress shown through EMainActivity is hidden when the request completes.
 */
package com.jalmeria.shoes2.A25175Fragment.Employee;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.EMainActivity;
import com.jalmeria.shoes2.A25175Adapter.Account.FragmentAdapter;
import com.jalmeria.shoes2.A25175Fragment.Employee.Message.TabLableFragment;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;

import java.util.ArrayList;
import java.util.List;

public class EMessageFragment extends Fragment {

    /**
     * Rebuilt on every resume with the fixed first title, then extended with the labels from the
     * server.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentAdapter adapter;
    private String token;
    private String company;
    @BindView(R.id.tablayout_course)
    TabLayout tablayout_course;
    @BindView(R.id.viewpager_course)
    ViewPager viewpager_course;

    private Activity activity;
    /**
     * Holds the label request in flight. It is disposed before each new request so that only the
     * latest response adds titles.
     */
    private BaseHttpObserver<List<String>> observer;
    private String keyword="";
    private void loadLabels(String token) {
        EMainActivity.getInstance().showProgress("");
        BaseHttpObserver.disposeObserver(observer);
        observer = new BaseHttpObserver<List<String>>() {

            @Override
            public void next(List<String> labels, int total) {
                // Labels are appended after the fixed first title, so with two labels the tabs are
                // that title plus both labels, three in all.
                for(String label:labels){
                    titles.add(label);
                }
                setupTabs(titles);
            }

            @Override
            public void complete() {
                EMainActivity.getInstance().dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        EmployeeManagerModel.getInstance().getLabels(token,observer);
    }

    public static EMessageFragment newInstance() {
        return new EMessageFragment();
    }

    public void setupTabs(List<String> list) {
        fragments = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            TabLayout.Tab tab = tablayout_course.newTab();
            // The tag is the tab's position, which matches the index of its page in fragments.
            tab.setTag(i);
            tab.setText(list.get(i));
            tablayout_course.addTab(tab);
            // The first tab shows all labels.
            fragments.add(i==0?TabLableFragment.newInstance("",keyword):TabLableFragment.newInstance(list.get(i),keyword));
        }
        // When the response arrives after the fragment was detached, no adapter is set, because
        // getChildFragmentManager throws for a fragment that is not attached.
        if(!isAdded()){
            return;
        }
        adapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        adapter.setTitles(list.toArray(new String[list.size()]));
        viewpager_course.setAdapter(adapter);
        // Linking the pager repopulates the tabs from the adapter titles and replaces the ones
        // added in the loop. Passing false means later adapter changes do not refresh them.
        tablayout_course.setupWithViewPager(viewpager_course, false);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The context is cast to Activity, so the fragment must be attached to an Activity, which
        // is later used to read preferences.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emessage, container, false);
        ButterKnife.bind(this, view);
        // Null when no token is stored; it is passed to the label request unchanged.
        this.token = SpUtils.get(activity).getString("shoes_token", null);
        this.company = SpUtils.get(activity).getString("shoes_cmp", "");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        titles = new ArrayList<>();
        titles.add("全部");
        if (LocalPermissionRepository.getInstance().findByPermission("notice") != null) {
            loadLabels(this.token);
        } else {
            ToastUtils.show("暂无权限！");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // State is deliberately not saved.
    }
}
