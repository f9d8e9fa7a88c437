/*
 * Shows the app version and a QR code for a fixed download page, and links to a contact screen,
 * app info and four web pages opened in WebviewActivity with a title and key. The update check
 * runs on a background thread: checkUpdate downloads a JSON text file, compares its versionCode
 * with the installed one and posts a Message to updateHandler. The handler runs on the main thread
 * and either shows a toast or passes a DownloadInfo to the auto-update library. The updateContent
 * field is written by the worker thread and read by the handler when it builds the update log.
 * Tapping the QR image shares the copy saved to external storage.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Agreements;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;

import com.shuntong.a25175utils.AppVersionUtils;
import com.shuntong.a25175utils.BitmapUtils;
import com.shuntong.a25175utils.statusbar.StatusBarUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.Personal.AppInfoActivity;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.HttpCore;
import com.jalmeria.shoes2.R;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import com.cretin.www.cretinautoupdatelibrary.model.DownloadInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONObject;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.version)
    TextView tv_version;
    @BindView(R.id.erCode)
    ImageView iv_erCode;

    /**
     * Release notes from the latest check; they are set on the worker thread before the what 1
     * message is posted, and the handler reads them when building the DownloadInfo.
     */
    String updateContent;

    /**
     * Walks every installed package looking for an exact package-name match; returns false when
     * the package manager gives null or no entry matches.
     */
    public static boolean isWechatInstalled(Context mContext) {
        List<PackageInfo> packages = mContext.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                String packageName = packages.get(i).packageName;
                if (packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Created on the main thread as a field initializer, so its messages are handled there. what 0
     * carries toast text in obj; what 1 carries the version code in arg1, the file size in arg2
     * and the version name in obj. Both cases call dismissProgress first.
     */
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    AboutActivity.this.dismissProgress();
                    ToastUtils.showToast(msg.obj.toString());
                    break;
                }
                case 1: {
                    AboutActivity.this.dismissProgress();
                    // The APK address is fixed; only size, version code, version name and the
                    // stored release notes come from the server reply, and the force-update
                    // setting is passed as 0.
                    DownloadInfo sp = new DownloadInfo()
                            .setApkUrl(HttpCore.url("http://update.example/shoes/"+"app/shoes.apk"))
                            .setFileSize(msg.arg2)
                            .setProdVersionCode(msg.arg1)
                            .setProdVersionName(msg.obj.toString())
                            .setForceUpdateFlag(0)
                            .setUpdateLog(updateContent);
                    com.cretin.www.cretinautoupdatelibrary.utils.AppUpdateUtils.getInstance().checkUpdate(sp);
                    break;
                }
            }
        }
    };

    /**
     * Each call starts its own thread, so repeated taps run separate checks that each post their
     * own result message.
     */
    public void checkUpdate() {
        new Thread(new Runnable() {
            public void run() {
                HttpURLConnection urlConn = null;
                BufferedReader bReader = null;
                try {
                    // The reply must be JSON with string fields versionCode, versionName and
                    // content and an int field fileSize; a missing field or a non-numeric
                    // versionCode throws and ends in the failure message.
                    URL url = new URL(HttpCore.url("http://update.example/shoes/"+"app/apkInfo.txt"));
                    urlConn = (HttpURLConnection) url.openConnection();
                    // Both timeouts are 60 000 ms, so a stalled server can hold this thread for up
                    // to a minute per phase before the catch reports failure.
                    urlConn.setConnectTimeout(60 * 1000);
                    urlConn.setReadTimeout(60 * 1000);
                    InputStream inStream = urlConn.getInputStream();
                    bReader = new BufferedReader(new InputStreamReader(inStream, "UTF-8"));
                    StringBuffer buffer = new StringBuffer();
                    String line = "";
                    // readLine drops line breaks, so lines are joined without separators; JSON
                    // parsing still works because newlines between tokens are only whitespace.
                    while ((line = bReader.readLine()) != null) {
                        buffer.append(line);
                    }
                    JSONObject jsontTemp = new JSONObject(buffer.toString());
                    String code=jsontTemp.getString("versionCode");
                    String name=jsontTemp.getString("versionName");
                    updateContent=jsontTemp.getString("content");
                    int fileSize=jsontTemp.getInt("fileSize");
                    int number=Integer.parseInt(code) ;
                    // An equal or lower server code means no update: server 12 against installed
                    // 12 posts what 0, while server 13 posts what 1 with arg1 set to 13.
                    if (number <= AppVersionUtils.getVersionCode(AboutActivity.this)) {

                            Message msg = new Message();
                            msg.what = 0;
                            msg.obj = "已是最新版本！";
                            updateHandler.sendMessage(msg);

                    } else {


                        Message msg = new Message();
                        msg.what = 1;
                        msg.arg1=Integer.parseInt(code);
                        msg.arg2=fileSize;
                        msg.obj = name;
                        updateHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    System.out.println("error====" + e);
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = "检查更新失败！";
                    updateHandler.sendMessage(msg);
                } finally {
                    if (bReader != null) {
                        try {
                            bReader.close();
                        } catch (Exception ignored) {
                        }
                    }
                    if (urlConn != null) {
                        urlConn.disconnect();
                    }
                }
            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.grey_F5F5F5));
        ButterKnife.bind(this);
        // The version name is prefixed with V, so 2.1.0 shows as V2.1.0.
        tv_version.setText("V" + AppVersionUtils.getVersionName(this));

        Bitmap qrCodeBitmap = CodeUtils.createImage("http://download.example/down.html",
                400, 400, BitmapFactory.decodeResource(getResources(), R.mipmap.logo2));
        iv_erCode.setImageBitmap(qrCodeBitmap);
        // The share click below reads Shoes/app.jpg under external storage, so that path must
        // match where saveBitmap writes this bitmap.
        BitmapUtils.saveBitmap(this, qrCodeBitmap);

        File parent = new File(Environment.getExternalStorageDirectory(), "Shoes");
        final String imagePath = new File(parent, "app.jpg").toString();

        // Tapping the QR code shares the saved image to WeChat
        iv_erCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The installed-package check runs on each tap, before any ShareSDK call.
                if (isWechatInstalled(AboutActivity.this)) {
                    cn.sharesdk.framework.Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();

                    sp.setTitle(null);
                    sp.setText(null);

                    sp.setImagePath(imagePath);
                    sp.setShareType(Platform.SHARE_IMAGE);

                    String shareMedia= Wechat.NAME;

                    cn.sharesdk.framework.Platform platform = cn.sharesdk.framework.ShareSDK.getPlatform(shareMedia);

                    System.out.println("wechat----"+shareMedia);

                    // A null platform from ShareSDK ends in a toast instead of a share.
                    if (platform != null) {
                        platform.share(sp);
                    } else {
                        ToastUtils.showToast("未获取到分享平台！");
                    }
                } else {
                    ToastUtils.showToast("没有安装微信！");
                }

            }
        });

    }

    public void back(View view) {
        finish();
    }

    /**
     * This handler and the ones below are attached in AboutActivity_ViewBinding, each through a
     * debouncing listener.
     */
    @OnClick(R.id.lxwm)
    public void lxwm() {
        startActivity(new Intent(this, LXWMActivity.class));
    }

    @OnClick(R.id.lv_update)
    public void lv_update() {
        checkUpdate();
    }


    @OnClick(R.id.appInfo)
    public void appInfo() {
        startActivity(new Intent(this, AppInfoActivity.class));
    }


    /**
     * The four web-page handlers differ only in the title and key extras they pass to
     * WebviewActivity.
     */
    @OnClick(R.id.aboutApp)
    public void aboutApp() {
        Intent intent = new Intent(AboutActivity.this, WebviewActivity.class);
        intent.putExtra("title", "关于产品");
        intent.putExtra("key", "about");
        startActivity(intent);
    }

    @OnClick(R.id.copyright)
    public void copyright() {
        Intent intent = new Intent(AboutActivity.this, WebviewActivity.class);
        intent.putExtra("title", "版权所有");
        intent.putExtra("key", "copyright");
        startActivity(intent);
    }

    @OnClick(R.id.agreement)
    public void agreement() {
        Intent intent = new Intent(AboutActivity.this, WebviewActivity.class);
        intent.putExtra("title", "用户协议");
        intent.putExtra("key", "agreement");
        startActivity(intent);
    }

    @OnClick(R.id.privacyPolicy)
    public void privacyPolicy() {
        Intent intent = new Intent(AboutActivity.this, WebviewActivity.class);
        intent.putExtra("title", "隐私政策");
        intent.putExtra("key", "privacyPolicy");
        startActivity(intent);
    }
}
