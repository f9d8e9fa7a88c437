/*
 * Shows one message's details and lets the user rate it. onCreate reads the message id from the
 * intent and the token from storage. initWebView then configures the WebView and calls loadDetail,
 * which fetches the message, fills the header text views and loads its HTML body. After each page
 * finishes, an injected script makes every image tap call JsImageBridge.openImage, which opens a
 * single-image preview. The two rating icons call submitRating with type "1" or "2", and when the
 * server answers "1" the matching counter is raised locally.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Message;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.enitity.ThumbViewInfo;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.statusbar.StatusBarUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.Agreements.ImageActivity;
import com.jalmeria.shoes2.A25175Bean.Employee.MessageBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;

public class MessageDetailActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView tv_title;
    @BindView(R.id.creator)
    TextView tv_creator;
    @BindView(R.id.time)
    TextView tv_time;
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.zan)
    TextView zan;
    @BindView(R.id.cai)
    TextView cai;

    /**
     * Read from the "message_id" intent extra and passed to both requests without checking; it is
     * null if the extra is absent.
     */
    String messageId;
    String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        // Must run before initWebView, which uses webView and the text views that this call fills
        // in.
        ButterKnife.bind(this);

        StatusBarUtils.setColor(this, getResources().getColor(R.color.white));

        messageId = getIntent().getStringExtra("message_id");
        token = SpUtils.getInstance(this).getString("shoes_token", null);

        initWebView();
    }

    private void initWebView() {
        // JavaScript must be on for both the injected image script and the bridge to work.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Exposed to page scripts as window.imagelistener; this name must match the one used in
        // the script injected in onPageFinished.
        webView.addJavascriptInterface(new JsImageBridge(this), "imagelistener");
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Log.i("console", "[" + consoleMessage.messageLevel() + "] " + consoleMessage.message()
                        + "(" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + ")");
                // Logs each console line with its level, source and line number, then falls back
                // to the default handling.
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder b = new AlertDialog.Builder(MessageDetailActivity.this);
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
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // This runs after every finished load, including the content set by
                // loadDataWithBaseURL, so handlers attach only to images present at that moment.
                super.onPageFinished(view, url);
                // make every image in the page open the large preview when tapped
                webView.loadUrl("javascript:(function(){" +
                        "var objs = document.getElementsByTagName(\"img\"); " +
                        "for(var i=0;i<objs.length;i++){ " +
                        "objs[i].onclick=function()  {  " +
                        "window.imagelistener.openImage(this.src);  " +
                        "} " +
                        "}" +
                        "})()");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancels the load on any certificate error, so such pages are not shown.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Other schemes are consumed by returning true without loading anything. http(s)
                // links are loaded inside this same WebView.
                if (!url.startsWith("http") && !url.startsWith("https")) {
                    return true;
                }
                view.loadUrl(url);
                return true;
            }
        });

        // The detail is requested only after both clients are installed, so the image hook is in
        // place when the content loads.
        loadDetail(token, messageId);
    }

    public class JsImageBridge {
        private Context context;

        public JsImageBridge(Context context) {
            this.context = context;
        }

        /**
         * 大图预览
         * @param img
         */
        @JavascriptInterface
        public void openImage(String img) {
            // Builds a one-item list with an empty bounds rectangle and opens it at index 0 with a
            // number indicator, so the preview shows only the tapped image.
            ArrayList<ThumbViewInfo> urls = new ArrayList<>();
            urls.clear();
            Rect bounds = new Rect();
            ThumbViewInfo info = new ThumbViewInfo(img);
            info.setBounds(bounds);
            urls.add(info);
            GPreviewBuilder.from(MessageDetailActivity.this).to(ImageActivity.class).setData(urls).setCurrentIndex(0).setSingleFling(true)
                    .setType(GPreviewBuilder.IndicatorType.Number)
                    .start();
        }
    }

    private BaseHttpObserver<MessageBean> messageDetailObserver;

    private void loadDetail(String token, String messageId) {
        showProgress("");
        // Disposes the previous detail observer before a new request replaces it.
        BaseHttpObserver.disposeObserver(messageDetailObserver);
        messageDetailObserver = new BaseHttpObserver<MessageBean>() {
            @Override
            public void next(MessageBean result, int count) {

                tv_title.setText(result.getTitle());

                tv_creator.setText(result.getCreate());

                tv_time.setText(result.getEdate());

                // The counts are stored as text; submitRating parses them back with
                // Integer.parseInt, so they must stay integer strings.
                zan.setText(result.getZ());

                cai.setText(result.getC());

                String s;

                // The inline styles cap images and iframes at the WebView's width and keep their
                // height proportional. For example, a 1200px-wide image in a 360px view is drawn
                // 360px wide.
                s = result.getContent().replace("<img", "<img style='max-width:100%;height:auto;'");
                s = s.replace("<iframe", "<iframe style='max-width:100%;height:auto;'");
                // A null base URL loads the HTML string directly, decoded as UTF-8.
                webView.loadDataWithBaseURL(null, s, "text/html", "UTF-8", null);
            }
            @Override
            public void complete() {
                // Hides the progress indicator shown at the start of loadDetail.
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }

        };
        EmployeeManagerModel.getInstance().getMessageDetail(token, messageId, messageDetailObserver);
    }

    public void back(View view){
        finish();
    }

    private BaseHttpObserver<String> clickObserver;

    /**
     * type is "1" for the upvote (zan) and "2" for the downvote (cai), matching the two click
     * handlers below.
     */
    private void submitRating(final String token, String id, final String type){
        showProgress("");
        BaseHttpObserver.disposeObserver(clickObserver);
        clickObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String result, int count) {
                // The success toast is shown on every response, before the result is checked.
                ToastUtils.showToast("评价成功！");

                // "1" means the rating was accepted, and the counter is raised in place without
                // reloading; for example, zan "12" becomes "13". Any other result shows a second
                // toast and leaves both counts unchanged.
                if(result.equals("1")){
                    // Both counts are parsed; parseInt throws NumberFormatException if either text
                    // is not an integer.
                    int zanCount = Integer.parseInt(zan.getText().toString());
                    int caiCount = Integer.parseInt(cai.getText().toString());

                    if(type.equals("1")){
                        zan.setText((zanCount + 1) + "");
                    }else{
                        cai.setText((caiCount + 1) + "");
                    }

                }else{
                    ToastUtils.showToast("您今天已经评价过了！请明天再来！");
                }
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        EmployeeManagerModel.getInstance().clickNotice(token, id, type, clickObserver);
    }

    /**
     * Rates the current message with type "1".
     */
    @OnClick({R.id.iv_zan})
    public void iv_zan(){
        submitRating(token, messageId, "1");
    }

    /**
     * Rates the current message with type "2".
     */
    @OnClick({R.id.iv_cai})
    public void iv_cai(){
        submitRating(token, messageId, "2");
    }
}
