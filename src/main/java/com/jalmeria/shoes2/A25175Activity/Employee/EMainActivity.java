/*
 * Hosts the employee home screen: a bottom navigation bar whose tabs swap home, function, optional
 * message and mine fragments inside one container, with the message tab present only when a
 * "notice" permission entry exists. onCreate runs a startup chain: notification-permission check,
 * then a background update check whose result is posted to updateHandler, then the auto-update
 * dialog. It also opens a websocket that turns incoming JSON into order notifications and binds
 * UpdateService. The cached fragment fields, the notification field and messageCount are state
 * shared between the tab callbacks and the socket callback.
 */
package com.jalmeria.shoes2.A25175Activity.Employee;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.google.gson.Gson;
import com.mob.MobSDK;
import com.shuntong.a25175utils.NotificationUtils;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.shuntong.a25175utils.statusbar.StatusBarUtils;
import com.jalmeria.shoes2.A25175Bean.Employee.NotificationBean;
import com.jalmeria.shoes2.A25175Bean.LocalPermissionBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Fragment.Employee.EFunctionFragment;
import com.jalmeria.shoes2.A25175Http.HttpCore;
import com.jalmeria.shoes2.A25175Fragment.Employee.EHomeFragment;
import com.jalmeria.shoes2.A25175Fragment.Employee.EMessageFragment;
import com.jalmeria.shoes2.A25175Fragment.Employee.EMineFragment;
import com.jalmeria.shoes2.A25175Utils.NotifyHelper;
import com.jalmeria.shoes2.A25175Utils.websocket.JWebSocketClient;
import com.jalmeria.shoes2.A25175Utils.websocket.UpdateService;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.tencentmap.mapsdk.maps.TencentMapInitializer;

import com.cretin.www.cretinautoupdatelibrary.model.DownloadInfo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EMainActivity extends BaseActivity implements BottomNavigationBar.OnTabSelectedListener {

    /**
     * Set in onCreate and returned by getInstance; it stays null until the first onCreate and
     * keeps pointing at the most recently created instance.
     */
    public static EMainActivity instance;
    @BindView(R.id.act_bottom)
    BottomNavigationBar bottomNavigationBar;
    /**
     * Incremented once per websocket message and passed to NotifyHelper with each notification, so
     * the first message passes 1, the second 2, and so on.
     */
    private int messageCount=0;
    /**
     * The four cached fragments are created lazily in onTabSelected, or in showHomeFragment for
     * home, and reused afterwards so that switching tabs shows and hides them instead of
     * rebuilding them.
     */
    private EHomeFragment homeFragment;
    private EFunctionFragment functionFragment;
    private EMessageFragment messageFragment;
    private EMineFragment mineFragment;
    /**
     * Filled by buildFragments in onCreate and used only by onTabUnselected to pick the fragment
     * to remove by tab index.
     */
    private ArrayList<Fragment> fragments;
    private String token;
    private static final int REQUEST_CODE = 1;
    private  UpdateService.UpdateBinder serviceBinder;
    private UpdateService updateService;
    /**
     * Keeps the binder and service reference once bindUpdateService's BIND_AUTO_CREATE binding
     * completes; both stay null until the system calls onServiceConnected.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("MainActivity", "服务与活动成功绑定");
            serviceBinder = (UpdateService.UpdateBinder)service;
            updateService = serviceBinder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e("MainActivity", "服务与活动成功断开");
        }
    };
    /**
     * Storage permissions that checkPermissions tests one by one, requesting whichever are still
     * missing.
     */
    String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE
            , Manifest.permission.WRITE_EXTERNAL_STORAGE
    };;
    /**
     * Cleared at the start of each checkPermissions call so that a repeated check does not carry
     * over stale entries.
     */
    List<String> missingPermissions = new ArrayList<>();
    private JWebSocketClient webSocketClient;
    /**
     * Overwritten by each websocket message before notifyNewMessage reads it, so notifyNewMessage
     * always works on the latest parsed message.
     */
    private NotificationBean notification;
    private void bindUpdateService(){
        Intent intent = new Intent(this, UpdateService.class);
        bindService(intent, serviceConnection, BIND_AUTO_CREATE); //绑定服务
    }

    /**
     * Wakes the display when the device is locked with the screen off, then shows a notification
     * for messages whose msg_type is "order"; every other type is dropped silently. Both lock
     * branches apply the same type filter.
     */
    private void notifyNewMessage(String msg){
        //点亮屏幕
        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        boolean flag = km.inKeyguardRestrictedInputMode();//判断屏幕是否锁屏
        if(flag){
            //获取power电源管理器对象
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            //判断当前屏幕是否打开
            boolean screenOn = pm.isScreenOn();
            if(!screenOn){
                // ACQUIRE_CAUSES_WAKEUP makes acquiring the lock turn the screen on; the lock is
                // then released at once, so the screen stays on only for as long as the system
                // keeps it lit after that.
                @SuppressLint("InvalidWakeLockTag")PowerManager.WakeLock mWakelock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP
                                | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");
                mWakelock.acquire();
                mWakelock.release();
            }
            if (notification.getMsg_type().equals("order")){
                NotifyHelper.showNotification(this,messageCount,notification);
            }
        }else {
            if (notification.getMsg_type().equals("order")){
                NotifyHelper.showNotification(this,messageCount,notification);
            }

        }
    }

    /**
     * First step of the startup chain. When notifications are enabled it goes straight to
     * checkUpdate. Otherwise the dialog's confirm button opens the settings screen with request
     * code 12, and onActivityResult resumes with checkUpdate from there; cancel ends the chain
     * with no update check.
     */
    private void checkNotificationPermission(){
        if (!NotificationUtils.isNotificationEnabled(this)) {
            new AlertDialog.Builder(this).setTitle("通知权限")
                    .setMessage("尚未开启通知权限，点击去开启")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // Puts both the standard Settings extras and the
                                // "app_package"/"app_uid" extras on the intent so that the
                                // app-notification settings screen gets the package whichever set
                                // of keys it reads.
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                                intent.putExtra(Settings.EXTRA_CHANNEL_ID, getApplicationInfo().uid);

                                intent.putExtra("app_package", getPackageName());
                                intent.putExtra("app_uid", getApplicationInfo().uid);
                                startActivityForResult(intent,12);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivityForResult(intent,12);
                            }
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            }).show();
        }else{
            checkUpdate();
        }
    }
    /**
     * Collects every storage permission that is not yet granted. If none are missing it moves on
     * to the notification check; otherwise it requests them with code 1, which
     * onRequestPermissionsResult handles. For example, with read granted and write denied, only
     * WRITE_EXTERNAL_STORAGE is requested.
     */
    private void checkPermissions() {
        missingPermissions.clear();
        //判断哪些权限未授予
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this,
                    permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permissions[i]);
            }
        }
        if (missingPermissions.isEmpty()) {
            //权限都已授予,检查通知权限
            checkNotificationPermission();
        } else {
            //请求权限方法
            String[] permissions = missingPermissions.toArray(new String[missingPermissions.size()]);//将List转为数组
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
    }
    /**
     * On API 30 and above, proceeds to the notification check only if all-files access is already
     * held; otherwise the dialog opens the system grant screen with startActivity, which returns
     * no result here, so the chain does not continue when the user comes back.
     */
    private void checkStorageAccess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // 30
            // Android 11
            // 先判断有没有权限
            if (Environment.isExternalStorageManager()) {
                checkNotificationPermission();
            } else {
                new AlertDialog.Builder(this)
                        .setMessage("本程序需要您同意允许访问所有文件权限")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                                startActivity(intent);
                            }
                        })
                        .show();
            }
        } else {
            checkNotificationPermission();
        }
    }

    /**
     * Mirrors the tab layout built in onCreate: three entries without a "notice" permission entry
     * (home, function, mine) and four with it (home, function, message, mine), so that list
     * indexes match tab positions.
     */
    private ArrayList<Fragment> buildFragments() {
        ArrayList<Fragment> list = new ArrayList<>();
        list.add(EHomeFragment.newInstance());
        list.add(EFunctionFragment.newInstance());
        LocalPermissionBean messageInfo = LocalPermissionRepository.getInstance().findByPermission("notice");
        if(messageInfo != null){
            list.add(new EMessageFragment());
        }
        list.add(new EMineFragment());
        return list;
    }

    public static EMainActivity getInstance() {
        return instance;
    }

    /**
     * Runs inside the caller's transaction so that after the caller shows or adds one fragment and
     * commits, only that fragment is visible in the container. Fragments never created are
     * skipped.
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (functionFragment != null) {
            transaction.hide(functionFragment);
        }
        if (messageFragment !=null){
            transaction.hide(messageFragment);
        }

        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }

    }

    /**
     * Supplies the first page. The bar is initialised with position 0 before the listener is
     * attached in onCreate, so onTabSelected has not run for the first tab and home must be placed
     * here. replace clears anything already in the container.
     */
    private void showHomeFragment(){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        homeFragment = EHomeFragment.newInstance();
        transaction.replace(R.id.layFrame, homeFragment);//添加
        transaction.commit();

    }
    //判断是否安装某个包名的应用
    public boolean isPackageInstalled(Context context, String packageName) {
        boolean flag = false;
        //获取应用包对象
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        //packageInfos集合就包含了这个设备里面所有的android应用程序安装包对象
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                PackageInfo packageInfo = packageInfos.get(i);
                String packageName1 = packageInfo.packageName;//获取到的包名
                if (packageName1.equals(packageName)) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * Written on the update thread and read later by updateHandler on the main thread as the
     * changelog shown in the update dialog.
     */
    private String apkContent;
    /**
     * Fetches a JSON version file on a new thread and reads the versionCode, versionName, content
     * and fileSize fields. The result goes to updateHandler as a what=1 message with the code in
     * arg1, the size in arg2 and the name in obj. Any failure, including a non-numeric versionCode
     * in parseInt, is only printed, and no message is sent.
     */
    public void checkUpdate() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection urlConn = null;
                BufferedReader in = null;
                try {
                    URL url = new URL(HttpCore.url("http://update-server.example/shoes/"+"app/apkInfo.txt"));
                    urlConn = (HttpURLConnection) url.openConnection();
                    urlConn.setConnectTimeout(60 * 1000);
                    urlConn.setReadTimeout(60 * 1000);
                    InputStream ins = urlConn.getInputStream();
                    in = new BufferedReader(new InputStreamReader(ins, "UTF-8"));
                    // Lines are joined with no separator, which is enough because only the parsed
                    // JSON is used.
                    StringBuffer sb = new StringBuffer();
                    String str = null;
                    while ((str = in.readLine()) != null) {
                        sb.append(str);
                    }
                    JSONObject jsonObject = new JSONObject(sb.toString());
                    String lastVersionCode = jsonObject.getString("versionCode");
                    String lastversionName = jsonObject.getString("versionName");
                    apkContent = jsonObject.getString("content");
                    int fileSize = jsonObject.getInt("fileSize");
                    Message msg = new Message();
                    msg.what = 1;
                    msg.arg1 = Integer.parseInt(lastVersionCode);
                    msg.arg2 = fileSize;
                    msg.obj = lastversionName;
                    updateHandler.sendMessage(msg);
                } catch (Exception e) {
                    System.out.println("error====" + e);
                } finally {
                    if (in != null) {
                        try {
                            in.close();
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

    public void selectTab(int position) {
        bottomNavigationBar.selectTab(position, true);
    }

    public void selectHomeTab() {
        bottomNavigationBar.selectTab(0, true);
    }

    /**
     * Created during construction on the main thread, so it handles messages there. what=1 turns
     * the fetched version data into a DownloadInfo with force update off and passes it to the
     * update library, which decides whether to prompt. what=0 dismisses the progress dialog and
     * toasts the text in obj.
     */
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                dismissProgress();
                ToastUtils.showToast(msg.obj + "");
            } else if (msg.what == 1) {
                DownloadInfo appUpdateInfo = new DownloadInfo()
                        //设置更新地址
                        .setApkUrl(HttpCore.url("http://update-server.example/shoes/" + "app/shoes.apk"))
                        //设置文件大小和版本
                        .setFileSize(msg.arg2).setProdVersionCode(msg.arg1).setProdVersionName(msg.obj.toString())
                        .setForceUpdateFlag(0)
                        //设置更新内容
                        .setUpdateLog(apkContent);
                com.cretin.www.cretinautoupdatelibrary.utils.AppUpdateUtils.getInstance().checkUpdate(appUpdateInfo);
            }
        }
    };
    /**
     * 取消选中时移除对应位置的fragment
     * @param position
     */
    @Override
    public void onTabUnselected(int position) {
        // Removes the fragment at the same index of the list from buildFragments, and only when
        // the index is within that list's size.
        if (fragments != null) {


            if (position < fragments.size()) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.remove(fragments.get(position));
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * 正常切换fragment
     *
     * @param position 选中的position
     */
    @Override
    public void onTabSelected(int position) {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        hideAllFragments(transaction);
        Fragment fragment;
        switch (position) {
            case 0:
                StatusBarUtils.setImmersive(this);
                StatusBarUtils.setDarkFont(this,false);
                fragment = homeFragment;

                if (fragment != null) {
                    transaction.show(fragment);
                } else {
                    fragment = EHomeFragment.newInstance();
                    // The new instance is stored in the cached field so that later selections take
                    // the show branch instead of adding a second copy.
                    homeFragment = (EHomeFragment) fragment;
                    transaction.add(R.id.layFrame, fragment);//添加
                }

                break;

            case 1:
                StatusBarUtils.setImmersive(this);
                StatusBarUtils.setDarkFont(this,true);
                fragment = functionFragment;
                if (fragment != null) {
                    transaction.show(fragment);
                } else {
                    fragment = EFunctionFragment.newInstance();
                    functionFragment = (EFunctionFragment) fragment;
                    transaction.add(R.id.layFrame, fragment);
                }
                break;
            case 2:
                // The permission entry is looked up again on each selection rather than taken from
                // onCreate, so the meaning of index 2 follows the repository's current answer.
                LocalPermissionBean messageInfo = LocalPermissionRepository.getInstance().findByPermission("notice");
                StatusBarUtils.setImmersive(this);
                if(messageInfo != null) {
                    StatusBarUtils.setDarkFont(this,true);
                    fragment = messageFragment;
                    if (fragment == null) {
                        fragment = EMessageFragment.newInstance();
                        messageFragment = (EMessageFragment) fragment;
                        transaction.add(R.id.layFrame, fragment);
                    } else {
                        transaction.show(fragment);
                    }
                }else{
                    StatusBarUtils.setDarkFont(this,false);
                    fragment = mineFragment;
                    if (fragment == null) {
                        fragment = new EMineFragment();
                        mineFragment = (EMineFragment) fragment;
                        transaction.add(R.id.layFrame, fragment);
                    } else {
                        transaction.show(fragment);
                    }
                }

                break;
            case 3:
                if (LocalPermissionRepository.getInstance().findByPermission("notice") != null) {
                    StatusBarUtils.setImmersive(this);
                    StatusBarUtils.setDarkFont(this,false);
                    fragment = mineFragment;
                    if (fragment == null) {
                        fragment = new EMineFragment();
                        mineFragment = (EMineFragment) fragment;
                        transaction.add(R.id.layFrame, fragment);
                    } else {
                        transaction.show(fragment);
                    }
                }
                break;

            default:

                break;
        }

        // A plain commit, unlike the commitAllowingStateLoss in onTabUnselected.
        transaction.commit();
    }

    @Override
    public void onTabReselected(int position) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode){
                case 12:
                    checkUpdate();
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emain);
        ButterKnife.bind(this);
        // Published before the rest of setup so that other code calling getInstance during the
        // fragment callbacks gets this activity.
        instance = this;

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        StatusBarUtils.setDarkFont(this, false);

        bottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
        bottomNavigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
            // The same "notice" lookup decides whether the message tab is added, and so whether
            // the bar has four items or three; buildFragments and onTabSelected rely on that same
            // layout.
            LocalPermissionBean messageInfo = LocalPermissionRepository.getInstance().findByPermission("notice");
            if(messageInfo != null) {
                bottomNavigationBar.addItem(new BottomNavigationItem(R.mipmap.icon_home_select, "首页").setInactiveIconResource(R.mipmap.icon_home_unselect))
                        .addItem(new BottomNavigationItem(R.mipmap.recruit_selected, "功能").setInactiveIconResource(R.mipmap.recruit))
                        .addItem(new BottomNavigationItem(R.mipmap.icon_message_select, "消息").setInactiveIconResource(R.mipmap.icon_message_unselect))
                        .addItem(new BottomNavigationItem(R.mipmap.icon_mine_select, "我的").setInactiveIconResource(R.mipmap.icon_mine_unselect))
                        .setFirstSelectedPosition(0).initialise();
            }else{
                bottomNavigationBar.addItem(new BottomNavigationItem(R.mipmap.icon_home_select, "首页").setInactiveIconResource(R.mipmap.icon_home_unselect))
                        .addItem(new BottomNavigationItem(R.mipmap.recruit_selected, "功能").setInactiveIconResource(R.mipmap.recruit))
                        .addItem(new BottomNavigationItem(R.mipmap.icon_mine_select, "我的").setInactiveIconResource(R.mipmap.icon_mine_unselect))
                        .setFirstSelectedPosition(0).initialise();
            }

        // The list must be built after the bar so both reflect the same "notice" answer.
        fragments = buildFragments();
        showHomeFragment();

        bottomNavigationBar.setTabSelectedListener(this);
        int flags = getIntent().getFlags();

        System.out.println("getFlags---"+ flags +"------"+(flags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT ));

        // When the launch intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, this instance finishes
        // and returns, so no permission chain, websocket or service binding is started for it.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) { //如果是被带到前台的，结束当前实例
            finish();
            return;
        } else {
            //申请权限
            checkNotificationPermission();

        }
        //连接消息websocket
        token =  SpUtils.getInstance(this).getString("shoes_token",null);
        URI uri = URI.create(HttpCore.url("ws://update-server.example/shoes/websocket?token="+token));
        webSocketClient = new JWebSocketClient(uri) {

            @Override
            public void onMessage(String s) {
                Log.e("JWebSClientService", s);
                notification = new Gson().fromJson(s,NotificationBean.class);
                messageCount += 1;
                notifyNewMessage(s);
            }

        };
        webSocketClient.connect();
        bindUpdateService();

        // Records privacy consent for the third-party, location and map SDKs on every launch that
        // gets past the front-of-task check.
        MobSDK.submitPolicyGrantResult(true, null);

        TencentLocationManager.setUserAgreePrivacy(true);
//地图SDK
        TencentMapInitializer.setAgreePrivacy(true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from close is only printed, and the finally block clears the field whether
        // or not close succeeded.
        try {
            if (webSocketClient!=null) {
                webSocketClient.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            webSocketClient = null;
        }
    }
    private long lastBackTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves the whole task to the background instead of finishing, so this activity, its
        // websocket and its service binding stay alive.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case 1:
                // Only the first result is inspected, so with two permissions requested, granting
                // the first is enough to continue to the notification check even if the second is
                // denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){//允许
                    checkNotificationPermission();
                }

                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
