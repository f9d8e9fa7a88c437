/*
 * Shows the print footer entries fetched from the server for the stored login token. onCreate
 * reads "shoes_token" through SpUtils, and initList attaches a PrintFooterAdapter before
 * loadFooters sends the request through EmployeeManagerModel. The response observer is kept in
 * footerObserver, so it can be disposed before a new request and in onDestroy. Only the footers of
 * the first returned HeadInfoBean are shown.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Print;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Adapter.Print.PrintFooterAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.ContactBean;
import com.jalmeria.shoes2.A25175Bean.HeadInfoBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.R;

import java.util.List;

/**
 * 打印设置界面
 */
public class PrintSetActivity extends BaseActivity {

    @BindView(R.id.list)
    RecyclerView rv_list;
    private PrintFooterAdapter adapter;

    private View popupView;
    private Dialog dialog;

    private String token;

    /**
     * Holds the observer of the current request, so a reload or onDestroy can dispose it first.
     */
    private BaseHttpObserver<List<HeadInfoBean>> footerObserver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_set);
        ButterKnife.bind(this);
        // null is the default passed in when no token is stored; loadFooters forwards the token
        // without checking it.
        token = SpUtils.getInstance(PrintSetActivity.this).getString("shoes_token", null);
        initList();

    }

    @Override
    protected void onDestroy() {
        // Disposes any pending footer request before the activity is torn down.
        BaseHttpObserver.disposeObserver(footerObserver);
        super.onDestroy();
    }

    private void showContactDialog(ContactBean bean, int position) {
        dialog.show();
    }

    private void loadFooters(String token) {
        // Disposing the previous observer first keeps at most one footer request from this screen
        // in progress.
        BaseHttpObserver.disposeObserver(footerObserver);
        footerObserver = new BaseHttpObserver<List<HeadInfoBean>>() {
            @Override
            public void next(List<HeadInfoBean> beans, int count) {
                // An empty response leaves the adapter's current data unchanged; otherwise only
                // the first bean's footers are shown.
                if (beans.size() > 0) {
                    adapter.setData(beans.get(0).getFooters());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void error(ApiException e) {
                // Errors appear only as a toast, and the list keeps what it already showed.
                ToastUtils.showToast(e.toString());
            }

            @Override
            public void complete() {
            }
        };
        EmployeeManagerModel.getInstance().getPrintFooter(token, footerObserver);
    }

    private void initList() {
        adapter = new PrintFooterAdapter(this);
        rv_list.setLayoutManager(new LinearLayoutManager(PrintSetActivity.this));
        rv_list.setAdapter(adapter);
        // The request starts only after the adapter exists, because next() calls adapter.setData.
        loadFooters(token);
    }

    /**
     * Builds a bottom dialog that spans the full screen width, with a transparent background and
     * the BottomDialog animation.
     */
    private void initDialog() {
        popupView = View.inflate(PrintSetActivity.this, R.layout.popup_add_contact, null);
        dialog = new Dialog(PrintSetActivity.this, R.style.BottomDialog);
        dialog.setContentView(popupView);
        ViewGroup.LayoutParams layoutParams = popupView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        popupView.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    private void showDialog() {
        dialog.show();
    }

    public void back(View view) {
        finish();
    }
}
