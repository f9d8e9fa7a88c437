/*
 * Sets up process-wide services once, when the app process starts, and exposes some of them
 * through a static instance. attachBaseContext installs MultiDex before onCreate runs. onCreate
 * records the instance and initialises toasts, the HTTP core with the build's base URL, the
 * greenDAO database, screen density, QR scanning, auto-update, the SpiderMan theme, MobSDK and the
 * image preview loader. It also registers a receiver for the force-offline action and makes Glide
 * send every image URL through HttpCore.url. Other classes reach the DAO session, the database and
 * a shared Bluetooth socket through getInstance.
 */
package com.jalmeria.shoes2;

import android.app.Application;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;

import androidx.multidex.MultiDex;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.cretin.www.cretinautoupdatelibrary.utils.AppUpdateUtils;
import com.mob.MobSDK;
import com.shuntong.a25175utils.DensityUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Common.ForceOfflineBroadCastReceiver;
import com.jalmeria.shoes2.A25175Http.HttpCore;
import com.jalmeria.shoes2.A25175Utils.PreviewImageLoader;
import com.jalmeria.shoes2.greendao.gen.DaoMaster;
import com.jalmeria.shoes2.greendao.gen.DaoSession;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.io.InputStream;

import com.cretin.www.cretinautoupdatelibrary.model.UpdateConfig;

public class A25175AppApplication extends Application {
    /**
     * Set at the start of onCreate; getInstance returns null before then.
     */
    public static A25175AppApplication instance;
    private DaoSession daoSession;
    private SQLiteDatabase database;
    /**
     * Shared through the getter and setter; null until a caller sets it.
     */
    private BluetoothSocket bluetoothSocket = null;


    public static A25175AppApplication getInstance ( ) {
        return instance;
    }

    private void initGreenDao ( ) {
        // Opens or creates notes-db. The writable handle and one DaoSession are kept for the life
        // of the process and handed out by the getters below.
        DaoMaster.DevOpenHelper dbHelper = new DaoMaster.DevOpenHelper(this, "notes-db", null);
        database = dbHelper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();
    }

    public DaoSession getDaoSession ( ) {
        return daoSession;
    }
    public SQLiteDatabase getDatabase( ) {
        return database;
    }
    public BluetoothSocket getBluetoothSocket( ) {
        return bluetoothSocket;
    }

    public void setBluetoothSocket(BluetoothSocket socket) {
        bluetoothSocket=socket;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext, before onCreate loads classes that may sit in secondary
        // dex files.
        MultiDex.install(this);
    }

    @Override
    public void onCreate ( ) {
        super.onCreate();
        instance=this;
        ToastUtils.init(this);
        // HttpCore is set up before the Glide loader below, which calls HttpCore.url for every
        // image request.
        HttpCore.init(BuildConfig.BASE_URL, BuildConfig.LOG_ENABLED);
        //初始化数据库
        initGreenDao();
        DensityUtils.setDensity(this);
        ZXingLibrary.initDisplayOpinion(this);
        AppUpdateUtils.init(this, new UpdateConfig()
                .setDebug(false)
                .setDataSourceType(10)
                .setShowNotification(true)
                .setNotificationIconRes(R.mipmap.logo2)
                .setUiThemeType(307)
                .setAutoDownloadBackground(true));
        //主题模式初始化
        com.simple.spiderman.SpiderMan.setTheme(R.style.SpiderManTheme_Dark);
        MobSDK.init(this);
        //注册强制下线广播
        ForceOfflineBroadCastReceiver receiver=new ForceOfflineBroadCastReceiver();
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("com.example.broadcastpractice.FORCE_OFFLINE");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        // A null permission and null scheduler mean onReceive runs on the main thread. Registered
        // on the Application context, the receiver lasts as long as the process.
        registerReceiver(receiver,intentFilter,null,null);
        com.previewlibrary.ZoomMediaLoader.getInstance().init(new PreviewImageLoader());
        // Glide (and the image preview) load pictures from the placeholder hosts the screens name
        // (img.example/shoes/files/..., media.example/shoes/...): each goes to the base URL setting.
        Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory factory) {
                return new HttpGlideUrlLoader() {
                    @Override
                    public LoadData<InputStream> buildLoadData(GlideUrl url, int width, int height, Options options) {
                        return super.buildLoadData(new GlideUrl(HttpCore.url(url.toStringUrl())), width, height, options);
                    }
                };
            }

            @Override
            public void teardown() {
            }
        });
    }
}
