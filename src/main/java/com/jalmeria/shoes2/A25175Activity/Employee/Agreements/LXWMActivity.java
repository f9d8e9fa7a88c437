/*
 * Loads an HTML fragment for the key contact from EmployeeManagerModel, using the stored token and
 * company code, and shows it in a WebView. Four text views start the dialer with their own text.
 * onCreate reads the two preferences, then setupWebView installs the chrome and view clients and
 * only then requests the content. The single contactObserver is disposed before each new request
 * and again in onDestroy.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Agreements;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.statusbar.StatusBarUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.R;

public class LXWMActivity extends BaseActivity {

    @BindView(R.id.p1)
    TextView tv_p1;
    @BindView(R.id.p2)
    TextView tv_p2;
    @BindView(R.id.p3)
    TextView tv_p3;
    @BindView(R.id.p4)
    TextView tv_p4;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.progress)
    ProgressBar mProgressBar;


    private String companyCode;
    private String token;

    /**
     * The observer for the current request; it is null until the first loadContact call and is
     * replaced on each call.
     */
    private BaseHttpObserver<String> contactObserver;

    private void loadContact(String token, String cmpCode, String keyName) {
        // Any earlier observer is disposed before a new one replaces the field.
        BaseHttpObserver.disposeObserver(contactObserver);
        contactObserver=new BaseHttpObserver<String>() {
            @Override
            public void next(String s, int count) {
                // Each img and iframe tag gets an inline width cap so wide media scales to the
                // view; for example <img src='a'> becomes <img style='max-width:100%;height:auto;'
                // src='a'>.
                s=s.replace("<img", "<img style='max-width:100%;height:auto;'");
                s=s.replace("<iframe", "<iframe style='max-width:100%;height:auto;'");
                // With a null base URL the fragment gets no server origin for resolving relative
                // paths.
                webview.loadDataWithBaseURL(null, s, "text/html", "UTF-8", null);
            }

            @Override
            public void complete() {

            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        // The request goes through the model singleton; the reply text arrives in next, errors in
        // error as a toast.
        EmployeeManagerModel.getInstance().getAndroid(token, cmpCode, keyName, contactObserver);
    }

    private void setupWebView() {
        webview.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Forwards page console output to logcat with its level, message and source
                // position.
                Log.i("console", "[" + consoleMessage.messageLevel() + "] " + consoleMessage.message() + "(" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + ")");
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder b = new AlertDialog.Builder(LXWMActivity.this);
                b.setTitle("Alert");
                b.setMessage(message);
                b.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });
                b.setCancelable(false);
                b.create().show();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value shows it again if hidden, so a later
                // link load brings it back.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    if (mProgressBar.getVisibility() == View.GONE) mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);

            }
        });

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            // Only http(s) links are loaded in place; other schemes are swallowed
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http") || url.startsWith("https")) {
                    view.loadUrl(url);
                    return true;
                } else
                    return true;
            }
        });
        // The content is requested only after both clients are set, so progress and link handling
        // apply to the loaded fragment.
        loadContact(token, companyCode, "contact");
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in rather than placing the call, so no
     * call permission is needed; the text is passed as is after tel:.
     */
    public void dialPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_l_x_w_m);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.grey_F5F5F5));
        // The company code falls back to an empty string and the token to null; both are sent
        // unchanged with the request.
        companyCode = SpUtils.getInstance(this).getString("shoes_cmp",  "");
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        setupWebView();

    }

    public void back(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        BaseHttpObserver.disposeObserver(contactObserver);
        super.onDestroy();
    }

    /**
     * Each phone handler dials whatever text its view currently shows.
     */
    @OnClick(R.id.p1)
    public void p1() {
        dialPhone(tv_p1.getText().toString());
    }

    @OnClick(R.id.p2)
    public void p2() {
        dialPhone(tv_p2.getText().toString());
    }

    @OnClick(R.id.p3)
    public void p3() {
        dialPhone(tv_p3.getText().toString());
    }

    @OnClick(R.id.p4)
    public void p4() {
        dialPhone(tv_p4.getText().toString());
    }


}
