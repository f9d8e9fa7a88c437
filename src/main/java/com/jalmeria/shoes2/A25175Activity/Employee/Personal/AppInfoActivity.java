/*
 * Builds one three-line text from the app name, the version name with the version code in
 * parentheses, and the package name, and puts it in the bound view; the back handler closes the
 * screen.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Personal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shuntong.a25175utils.AppVersionUtils;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.R;

/**
 * 应用信息：应用名称、版本与包名
 */
public class AppInfoActivity extends BaseActivity {
    @BindView(R.id.content)
    TextView tv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_info);
        ButterKnife.bind(this);
        // ButterKnife.bind must run first, because tv_content stays null until then; for example,
        // version name 1.2 with code 12 shows as "版本：V1.2（12）".
        tv_content.setText("应用名称：" + getString(R.string.app_name)
                + "\n版本：V" + AppVersionUtils.getVersionName(this) + "（" + AppVersionUtils.getVersionCode(this) + "）"
                + "\n包名：" + getPackageName());
    }

    /**
     * Takes a View so that it matches the click-handler signature; it only finishes the activity.
     */
    public void back(View view) {
        finish();
    }
}
