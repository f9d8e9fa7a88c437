/*
 * Lets an employee choose the company's unit mode and rename its two unit labels. On creation it
 * reads the token, company code, unit index and both labels from SpUtils. setupUnitTabs builds
 * three tabs from the labels and stores the chosen tab index under "company_unit". Either label
 * row opens one shared bottom dialog filled from storage. Confirm sends both texts as JSON through
 * EmployeeManagerModel.setCustomerProduct, and on success writes the labels back and rebuilds the
 * tabs. initPackDialog must have run before any row is tapped.
 */
package com.jalmeria.shoes2.A25175Activity.Employee;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.R;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanySetActivity extends BaseActivity {
    @BindView(R.id.tl_order)
    SegmentTabLayout tl_order;

    @BindView(R.id.company_name)
    TextView tv_company_name;

    /**
     * Built once in initPackDialog and reused for every open; the two inputs are read both by the
     * confirm handler and by the success callback in submitCustomerProduct.
     */
    private Dialog packDialog;
    private View dialogContentView;
    private EditText basicPackInput, defaultPackInput;

    @BindView(R.id.jian)
    TextView tv_jian;
    @BindView(R.id.shuang)
    TextView tv_shuang;
    private String jianName;
    private String shuangName;
    /**
     * Tab index 0, 1 or 2 read from "company_unit", defaulting to 0; setupUnitTabs reads it again
     * and overwrites this value.
     */
    private int unitIndex;
    /**
     * Token and company code are read once in onCreate, may be null when the keys were never
     * stored, and are passed unchanged to every submit.
     */
    private String shoesToken;
    private String companyCode;
    /**
     * Observer of the latest submit; it is replaced on each submit and disposed in onDestroy.
     */
    private BaseHttpObserver<String> submitObserver;

    public void back(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Disposes any pending request's observer, whose callbacks touch this activity's dialog
        // and inputs, before the activity is torn down.
        BaseHttpObserver.disposeObserver(this.submitObserver);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_set);
        // Binding must come before setupUnitTabs, which writes to the bound tab layout and label
        // views.
        ButterKnife.bind(this);
        shoesToken = SpUtils.getInstance(this).getString("shoes_token", null);
        companyCode = SpUtils.getInstance(this).getString("shoes_cmp", null);
        unitIndex = SpUtils.getInstance(this).getInt("company_unit", 0);
        jianName = SpUtils.getInstance(this).getString("jian", "件");
        shuangName = SpUtils.getInstance(this).getString("shuang", "双");

        setupUnitTabs();
        // Creates the dialog and its inputs that lv_jian and lv_shuang fill and show.
        initPackDialog();
    }

    @OnClick(R.id.lv_jian)
    public void lv_jian() {
        // Labels are re-read from storage on every open, so edits left in a closed dialog are
        // dropped. The "shuang" label goes into the basic input and "jian" into the default input,
        // matching how the success callback stores them back.
        jianName = SpUtils.getInstance(this).getString("jian", "件");
        shuangName = SpUtils.getInstance(this).getString("shuang", "双");
        basicPackInput.setText(shuangName);
        defaultPackInput.setText(jianName);
        packDialog.show();
    }

    @OnClick(R.id.lv_shuang)
    public void lv_shuang() {
        // Same steps as lv_jian: both rows open the same dialog with the same content.
        jianName = SpUtils.getInstance(this).getString("jian", "件");
        shuangName = SpUtils.getInstance(this).getString("shuang", "双");
        basicPackInput.setText(shuangName);
        defaultPackInput.setText(jianName);
        packDialog.show();
    }

    private void initPackDialog() {
        // The view is inflated without a parent, so its layout params are read only after
        // setContentView has attached it to the dialog; before that they would be null.
        dialogContentView = View.inflate(this, R.layout.pack_set, null);
        packDialog = new Dialog(this, R.style.BottomDialog);
        packDialog.setContentView(dialogContentView);
        ViewGroup.LayoutParams layoutParams = dialogContentView.getLayoutParams();
        // Widens the sheet to the full display width in pixels, e.g. 1080 on a 1080-pixel-wide
        // screen.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        dialogContentView.setLayoutParams(layoutParams);
        // Bottom gravity, a slide animation style and a transparent window background make the
        // dialog show as a full-width bottom sheet.
        packDialog.getWindow().setGravity(Gravity.BOTTOM);
        packDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        packDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        basicPackInput = packDialog.findViewById(R.id.et_title);
        defaultPackInput = packDialog.findViewById(R.id.et_jian);
        TextView confirm = packDialog.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String body = "";
                try {
                    JSONObject json = new JSONObject();
                    // The request body has the form {"basicPack":"<basic
                    // input>","defaultPack":"<default input>"}.
                    json.put("basicPack", basicPackInput.getText().toString());
                    json.put("defaultPack", defaultPackInput.getText().toString());
                    body = json.toString();
                } catch (JSONException ignored) {
                }
                // The dialog stays open while the request runs; complete() in
                // submitCustomerProduct dismisses it.
                submitCustomerProduct(shoesToken, companyCode, body);
            }
        });
        TextView close = packDialog.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing discards the typed text without saving; the next open fills the inputs
                // from storage again.
                packDialog.dismiss();
            }
        });
    }

    private void setupUnitTabs() {
        // Reads the labels from storage rather than the fields, so calling this after a successful
        // submit shows the newly saved labels.
        String jian = SpUtils.getInstance(this).getString("jian", "件");
        String shuang = SpUtils.getInstance(this).getString("shuang", "双");
        tv_jian.setText(jian);
        tv_shuang.setText(shuang);
        // With labels A and B the tabs are ["A", "B", "A&B"]; index 2 is the combined mode.
        String[] order = new String[]{jian, shuang, jian + "&" + shuang};
        tl_order.setTabData(order);
        tl_order.setTextUnselectColor(getResources().getColor(R.color.grey_999999));
        tl_order.setTextSelectColor(getResources().getColor(R.color.white));
        unitIndex = SpUtils.getInstance(this).getInt("company_unit", 0);
        // Restores the stored mode, defaulting to the first tab.
        tl_order.setCurrentTab(unitIndex);
        // The selected tab index is stored as the company's unit mode
        tl_order.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (position) {
                    case 0:
                        SpUtils.getInstance(CompanySetActivity.this).putInt("company_unit", 0);
                        break;
                    case 1:
                        SpUtils.getInstance(CompanySetActivity.this).putInt("company_unit", 1);
                        break;
                    case 2:
                        SpUtils.getInstance(CompanySetActivity.this).putInt("company_unit", 2);
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {
                // Reselecting a tab stores the same value as selecting it; a position outside 0 to
                // 2 stores nothing.
                switch (position) {
                    case 0:
                        SpUtils.getInstance(CompanySetActivity.this).putInt("company_unit", 0);
                        break;
                    case 1:
                        SpUtils.getInstance(CompanySetActivity.this).putInt("company_unit", 1);
                        break;
                    case 2:
                        SpUtils.getInstance(CompanySetActivity.this).putInt("company_unit", 2);
                        break;
                }
            }
        });
    }

    /**
     * Shows progress, disposes the previous observer, then sends the request with a fresh
     * observer.
     */
    private void submitCustomerProduct(String token, String code, String body) {
        showProgress("");
        BaseHttpObserver.disposeObserver(this.submitObserver);
        this.submitObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String data, int count) {
                ToastUtils.show("设置成功！");
                // On success the default input is saved as "jian" and the basic input as "shuang",
                // the reverse of their order in the JSON keys. setupUnitTabs then rebuilds the
                // tabs and the two label views from these values.
                SpUtils.getInstance(CompanySetActivity.this).putString("jian", defaultPackInput.getText().toString());
                SpUtils.getInstance(CompanySetActivity.this).putString("shuang", basicPackInput.getText().toString());
                setupUnitTabs();
            }

            @Override
            public void complete() {
                // Hides the progress indicator and closes the dialog once the request finishes.
                dismissProgress();
                packDialog.dismiss();
            }

            @Override
            public void error(ApiException e) {
                // An error only shows a toast; the dialog keeps the typed text so the user can
                // retry.
                ToastUtils.show(e.toString());
            }
        };
        EmployeeManagerModel.getInstance().setCustomerProduct(token, code, body, this.submitObserver);
    }
}
