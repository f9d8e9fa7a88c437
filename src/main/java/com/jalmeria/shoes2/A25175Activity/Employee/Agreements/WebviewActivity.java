/*
 * Fetches one text page from the server and renders it in a WebView under the title the caller
 * passes. The "key" extra picks the page, and the stored token and company value go with the
 * request. The HTML that comes back is loaded as in-memory data; a failure only shows a toast and
 * leaves the view blank.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Agreements;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.R;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.ToastUtils;

/**
 * Shows a text page of the system settings (the "key" extra: agreement, privacyPolicy, about,
 * copyright) under the "title" extra.
 */
public class WebviewActivity extends BaseActivity {
    private BaseHttpObserver<String> pageObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        final WebView webView = findViewById(R.id.webview);
        // A missing token falls back to null and a missing company value to an empty string, and
        // both are sent as they are.
        String token = SpUtils.getInstance(this).getString("shoes_token", null);
        String cmp = SpUtils.getInstance(this).getString("shoes_cmp", "");
        BaseHttpObserver.disposeObserver(pageObserver);
        pageObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String html, int count) {
                // With a null base URL the page is rendered from the string alone, decoded as
                // UTF-8.
                webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            }

            @Override
            public void complete() {
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        EmployeeManagerModel.getInstance().getAndroid(token, cmp, getIntent().getStringExtra("key"), pageObserver);
    }

    public void back(View view) {
        finish();
    }
}
