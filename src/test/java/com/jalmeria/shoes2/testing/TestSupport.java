package com.jalmeria.shoes2.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jalmeria.shoes2.A25175Activity.Employee.Print.PrintActivity;
import com.jalmeria.shoes2.A25175Activity.LoginActivity;
import com.jalmeria.shoes2.A25175Bean.Employee.EmployeeInfoBean;
import com.jalmeria.shoes2.A25175Bean.LocalPermissionBean;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.HttpCore;
import com.jalmeria.shoes2.A25175Http.model.impl.LoginManagerModel;
import com.jalmeria.shoes2.A25175Utils.websocket.UpdateService;
import com.jalmeria.shoes2.BuildConfig;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shuntong.a25175utils.SpUtils;

import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import butterknife.internal.DebouncingOnClickListener;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubs.backend.BackendServer;

/**
 * Test support for every part: the backend replacement on a free loopback port with a fresh copy
 * of the seed, the app pointed at it (system property shoes.base_url), RxJava run synchronously,
 * media players that can be prepared, and the seed employee logged in the way LoginActivity does it.
 */
public final class TestSupport {
    /** The seed employee (stubs/backend/seed.json): company id, account, password. */
    public static final String CMP = "10001", USER = "admin", PASS = "123456";

    /** Packages whose classes keep a singleton in a static field (models, local-store repositories, utils). */
    private static final String[] SINGLETON_PACKAGES = {"com/jalmeria/shoes2/A25175Http/model/impl",
            "com/jalmeria/shoes2/permission", "com/jalmeria/shoes2/cart", "com/shuntong/a25175utils",
            "com/tencent/map/geolocation"};

    private static BackendServer backend;

    private TestSupport() {
    }

    /**
     * Starts a fresh backend and points the app at it: re-reads the base URL in HttpCore, drops the
     * singletons that an earlier test built (services of an old server, daos of an old database)
     * and makes RxJava synchronous. Call it in @Before (AppTestCase does).
     */
    public static BackendServer startBackend() {
        stopBackend();
        backend = BackendServer.start(0);
        System.setProperty("shoes.base_url", backend.baseUrl());
        HttpCore.init(BuildConfig.BASE_URL, BuildConfig.LOG_ENABLED);
        resetSingletons();
        synchronousRx();
        bindUpdateService();
        // the scan screens (TakePhotoActivity's BaseActivity) prepare their sound players on open
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        enableClicks();
        return backend;
    }

    public static BackendServer backend() {
        return backend;
    }

    public static void stopBackend() {
        if (backend != null) {
            backend.stop();
            backend = null;
        }
    }

    /**
     * Robolectric hands a bound connection no binder unless told which one: the main screen binds
     * UpdateService, so the service's own binder is registered here.
     */
    private static void bindUpdateService() {
        Application app = RuntimeEnvironment.getApplication();
        UpdateService service = Robolectric.buildService(UpdateService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UpdateService.class), service.onBind(null));
    }

    /**
     * ButterKnife's click listeners ignore clicks until a message they post on the main looper has
     * run; a test that ends before it runs would leave every later test's bound clicks ignored.
     */
    private static void enableClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** io, computation, new-thread and Android main-thread schedulers all run on the calling thread. */
    public static void synchronousRx() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setNewThreadSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setInitMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    /** The entry of a function-grid file (assets/icon.json, icon_customer.json) whose field has this value. */
    public static Map<String, Object> gridIcon(String asset, String field, String value) {
        try (InputStreamReader in = new InputStreamReader(RuntimeEnvironment.getApplication().getAssets().open(asset), "UTF-8")) {
            List<Map<String, Object>> icons = new Gson().fromJson(in, new TypeToken<List<Map<String, Object>>>() { }.getType());
            for (Map<String, Object> icon : icons) {
                if (value.equals(icon.get(field))) {
                    return icon;
                }
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no grid entry with " + field + " " + value + " in " + asset);
    }

    /** The intent the function grid starts for that entry: its targetActivity. */
    public static Intent gridIntent(String asset, String field, String value) {
        return new Intent().setClassName(RuntimeEnvironment.getApplication(), (String) gridIcon(asset, field, value).get("targetActivity"));
    }

    /**
     * Logs the seed employee in as LoginActivity does after its reply: token, company, user, type
     * "0" in SpUtils and the employee's permissions in the local store. Returns the token.
     */
    public static String login() {
        final EmployeeInfoBean[] info = new EmployeeInfoBean[1];
        final ApiException[] failure = new ApiException[1];
        LoginManagerModel.getInstance().employeeLogin(CMP, "0", USER, PASS, new BaseHttpObserver<EmployeeInfoBean>() {
            @Override
            public void next(EmployeeInfoBean data, int count) {
                info[0] = data;
            }

            @Override
            public void complete() {
            }

            @Override
            public void error(ApiException e) {
                failure[0] = e;
            }
        });
        if (info[0] == null) {
            throw new AssertionError("seed login failed: " + failure[0]);
        }
        SpUtils sp = SpUtils.getInstance(RuntimeEnvironment.getApplication());
        sp.putString("shoes_cmp", CMP);
        sp.putString("shoes_token", info[0].getToken());
        sp.putString("shoes_username", USER);
        sp.putString("shoes_type", "0");
        sp.putString("shoes_showPrice", "1");
        LocalPermissionRepository.getInstance().deleteAll();
        for (String permission : info[0].getPermissions()) {
            LocalPermissionBean bean = new LocalPermissionBean();
            bean.setPermission(permission);
            LocalPermissionRepository.getInstance().insert(bean);
        }
        return info[0].getToken();
    }

    /** Fills in and sends the login form; the started screen, or null when none was started. */
    public static Intent login(LoginActivity login, String user, String pass) {
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(pass);
        ((CheckBox) login.findViewById(R.id.bottom)).setChecked(true);
        login.findViewById(R.id.lv_login).performClick();
        idle();
        return shadowOf(login).getNextStartedActivity();
    }

    /**
     * Opens the print screen (PrintActivity) that a screen's print button started last and returns
     * the page its web view loads, fetched from the backend as a browser would ask for it.
     */
    public static String printedPage(Activity screen) {
        Intent print = shadowOf(screen).getNextStartedActivity();
        WebView view = Robolectric.buildActivity(PrintActivity.class, print).setup().get().findViewById(R.id.webview);
        String url = shadowOf(view).getLastLoadedUrl();
        if (!url.startsWith(backend.baseUrl())) throw new AssertionError("not the backend's page: " + url);
        StringBuilder encoded = new StringBuilder();
        for (byte b : url.getBytes(StandardCharsets.UTF_8)) encoded.append(b > ' ' ? String.valueOf((char) b) : String.format("%%%02X", b & 0xFF));
        try (Scanner in = new Scanner(new URL(encoded.toString()).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Advances the main looper's clock, running the delayed tasks that come due. */
    public static void idleFor(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** The texts of the visible TextViews (buttons, edits) under a view, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Nulls each static, non-final field that holds an instance of its own class. */
    private static void resetSingletons() {
        ClassLoader loader = TestSupport.class.getClassLoader();
        for (String pkg : SINGLETON_PACKAGES) {
            URL url = loader.getResource(pkg);
            if (url == null || !"file".equals(url.getProtocol())) {
                continue;
            }
            File[] files = new File(url.getPath()).listFiles();
            if (files == null) {
                continue;
            }
            for (File f : files) {
                if (!f.getName().endsWith(".class") || f.getName().contains("$")) {
                    continue;
                }
                String name = (pkg + "/" + f.getName().replace(".class", "")).replace('/', '.');
                try {
                    Class<?> c = Class.forName(name, false, loader);
                    for (Field field : c.getDeclaredFields()) {
                        int m = field.getModifiers();
                        if (Modifier.isStatic(m) && !Modifier.isFinal(m) && field.getType() == c) {
                            field.setAccessible(true);
                            field.set(null, null);
                        }
                    }
                } catch (ReflectiveOperationException | LinkageError ignored) {
                    // a class that cannot load holds no singleton this test uses
                }
            }
        }
    }
}
