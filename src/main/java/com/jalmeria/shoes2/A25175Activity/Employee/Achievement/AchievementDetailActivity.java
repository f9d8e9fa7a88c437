/*
 * Shows a screen whose label names the app and whose image is a 400 by 400 QR code for a fixed
 * download page, built with the logo2 mipmap as its logo bitmap. The back() method closes the
 * activity.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Achievement;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.R;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class AchievementDetailActivity extends BaseActivity {

    @BindView(R.id.company_name)
    TextView tv_company_name;
    @BindView(R.id.user_name)
    TextView tv_user_name;
    @BindView(R.id.erCode)
    ImageView erCode;
    @BindView(R.id.tv1)
    TextView tv1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievement_detail);
        // Binding must run after setContentView and before tv1 or erCode are touched, because
        // until then those fields are null.
        ButterKnife.bind(this);
        tv1.setText("我在使用 "+getResources().getString(R.string.app_name));
        Bitmap qrCodeBitmap = CodeUtils.createImage("http://download.example/down.html",
                400, 400, BitmapFactory.decodeResource(getResources(), R.mipmap.logo2));
        erCode.setImageBitmap(qrCodeBitmap);

    }

    public void back(View view) {
        finish();
    }
}
