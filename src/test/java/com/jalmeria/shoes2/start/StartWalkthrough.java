/*
 * Walks the start-up screens under Robolectric against the local backend from AppTestCase. Each
 * test builds or opens an activity, clicks its views and runs the main looper with
 * TestSupport.idle. It then checks dialogs, toasts, started intents, SpUtils preferences and
 * backend rows. Screens are chained through the intent an activity started, which next pops from
 * its shadow and open retargets and sets up. Work on other threads, such as sockets, image loads
 * and update checks, is awaited with waitFor. The tab and iconNames helpers read what the
 * main-screen fragments and icon grids show.
 */
package com.jalmeria.shoes2.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.ChooseActivity;
import com.jalmeria.shoes2.A25175Activity.LaunchActivity;
import com.jalmeria.shoes2.A25175Activity.LoginActivity;
import com.jalmeria.shoes2.A25175Activity.RegistActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Agreements.WebviewActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.EMainActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.FunctionActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.SetActivity;
import com.jalmeria.shoes2.A25175Adapter.Employee.LocalIconListAdapter;
import com.jalmeria.shoes2.A25175Bean.LocalIconBean;
import com.jalmeria.shoes2.A25175Fragment.Employee.EFunctionFragment;
import com.jalmeria.shoes2.A25175Fragment.Employee.EHomeFragment;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalIconBeanRepository;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.jalmeria.shoes2.testing.AppTestCase;
import com.jalmeria.shoes2.testing.TestSupport;
import com.bumptech.glide.Glide;
import com.cretin.www.cretinautoupdatelibrary.model.DownloadInfo;
import com.cretin.www.cretinautoupdatelibrary.utils.AppUpdateUtils;
import com.shuntong.a25175utils.LoadingDialog;
import com.shuntong.a25175utils.SpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start jobs, walked as a user does against the backend replacement: first launch with the
 * agreement, the login choice, login, and the main screen with the permitted function icons; then
 * the branches these jobs rest on. The walkthrough prints what each screen shows (README's start
 * command: mvn -B -q test -Dtest=StartWalkthrough).
 */
public class StartWalkthrough extends AppTestCase {

    /**
     * The nine icon grids of the function tab, in display order; the first test reads each one and
     * adds their names into one list.
     */
    private static final int[] SECTIONS = {R.id.icon_list, R.id.icon_list2, R.id.icon_list3, R.id.icon_list4,
            R.id.icon_list5, R.id.icon_list6, R.id.icon_list7, R.id.icon_list8, R.id.icon_list9};

    @Test
    public void firstLaunchAgreeLoginAndMainScreen() {
        // Started as the launcher entry with nothing saved, so setup shows the first-launch
        // agreement dialog that is read right after.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        AlertDialog agreement = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(agreement.isShowing());
        print("首次启动 - " + shadowOf(agreement).getTitle(), shadowOf(agreement).getMessage().toString(),
                agreement.getButton(AlertDialog.BUTTON_POSITIVE).getText(), agreement.getButton(AlertDialog.BUTTON_NEGATIVE).getText());

        // After the agreement is accepted, the launch screen moves on after a delay, so
        // TestSupport.idleFor(2000) lets that delayed step run before the checks.
        agreement.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idleFor(2000);
        assertTrue(launch.isFinishing());
        ChooseActivity choose = open(ChooseActivity.class, next(launch));
        print("选择身份", TestSupport.texts(choose).toArray());

        choose.findViewById(R.id.tv_employee).performClick();
        LoginActivity login = open(LoginActivity.class, next(choose));
        print("员工登录", TestSupport.texts(login).toArray());

        // TestSupport.login fills and submits the form and returns the intent of the next screen;
        // the failing cases further down show it returns null when login is refused.
        Intent main = TestSupport.login(login, TestSupport.USER, TestSupport.PASS);
        assertEquals(EMainActivity.class.getName(), main.getComponent().getClassName());
        // A successful login keeps a token but no password, and it fills the local permission
        // store that the icon grids depend on.
        assertNotNull(SpUtils.getInstance(login).getString("shoes_token", null));
        assertNull(SpUtils.getInstance(login).getString("shoes_password", null));
        assertNotNull(LocalPermissionRepository.getInstance().findByPermission("addOrder"));

        EMainActivity home = open(EMainActivity.class, main);
        View homeTab = tab(home, EHomeFragment.class);
        // The first grid of the home tab holds the common icons; names come back as name(icon), so
        // the add-order icon is looked up in that form.
        List<String> common = iconNames(homeTab, R.id.icon_list);
        print("首页", TestSupport.texts(homeTab).toArray());
        print("首页 常用功能", common.toArray());
        assertTrue(common.contains("新增订单(order_add_order)"));

        // Tab index 1 is the function tab; the idle lets its fragment attach before tab looks for
        // its view.
        home.selectTab(1);
        TestSupport.idle();
        View functionTab = tab(home, EFunctionFragment.class);
        List<String> all = new ArrayList<>();
        for (int section : SECTIONS) {
            List<String> names = iconNames(functionTab, section);
            all.addAll(names);
            // Each grid's parent has the section title as its first child, which becomes the
            // printed heading for that grid's icon names.
            print("功能 " + ((TextView) ((ViewGroup) functionTab.findViewById(section).getParent()).getChildAt(0)).getText(), names.toArray());
        }
        // the seed employee holds every permission, so every icon of icon.json is shown
        assertEquals(LocalIconBeanRepository.getInstance().loadAll().size(), all.size());
    }

    @Test
    public void declinedAgreementFinishes() {
        // Built without the launcher intent and with nothing saved, so the agreement dialog still
        // appears and can be declined.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.idle();
        assertTrue(launch.isFinishing());
        // launch_first reads back 1, the same as the default given here, so declining does not
        // mark the first launch as done.
        assertEquals(1, SpUtils.getInstance(launch).getInt("launch_first", 1));
    }

    @Test
    public void agreementPageLoadsBeforeLogin() {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        Spanned message = (Spanned) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
        // The agreement message is a Spanned with clickable links; the first one starts the
        // agreement page with the extra key set to agreement.
        ClickableSpan[] links = message.getSpans(0, message.length(), ClickableSpan.class);
        links[0].onClick(null);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("agreement", page.getStringExtra("key"));
        WebviewActivity webview = open(WebviewActivity.class, page);
        WebView view = webview.findViewById(R.id.webview);
        // The page's HTML comes from the backend and is shown through loadDataWithBaseURL, whose
        // last call the WebView shadow records.
        assertEquals("<p>用户协议</p>", shadowOf(view).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void savedTokenLoadsPermissionsAndPostersThenMain() throws Exception {
        // A saved login plus launch_first 0 makes the launch screen skip the agreement; the
        // permission store is emptied first so the check below proves the launch screen reloaded
        // permissions itself.
        TestSupport.login();
        LocalPermissionRepository.getInstance().deleteAll();
        SpUtils.getInstance(RuntimeEnvironment.getApplication()).putInt("launch_first", 0);
        // Glide's memory cache is cleared so the poster has to be requested from the backend again
        // rather than served from an earlier test.
        Glide.get(RuntimeEnvironment.getApplication()).clearMemory(); // a poster shown by an earlier test
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertNotNull(LocalPermissionRepository.getInstance().findByPermission("notice"));
        assertEquals(View.VISIBLE, launch.findViewById(R.id.rv_ad).getVisibility());
        // The poster is fetched off the main thread, so the test polls until the backend has
        // recorded the request for it.
        waitFor(() -> backend.requests().contains("/shoes/files/poster1.png"));
        // Then 2000 ms of looper time pass so the launch screen's timer can start the main screen.
        TestSupport.idleFor(2000);
        assertEquals(EMainActivity.class.getName(), next(launch).getComponent().getClassName());
    }

    @Test
    public void skippedLaunchStartsMainOnce() {
        TestSupport.login();
        SpUtils.getInstance(RuntimeEnvironment.getApplication()).putInt("launch_first", 0);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Skip starts the main screen at once; after the timer's 2000 ms have also run, the second
        // getNextStartedActivity must find nothing, so the main screen is started only once.
        launch.findViewById(R.id.skip).performClick();
        TestSupport.idleFor(2000);
        assertEquals(EMainActivity.class.getName(), next(launch).getComponent().getClassName());
        assertNull(shadowOf(launch).getNextStartedActivity());
    }

    @Test
    public void loginChecksAgreementAndUser() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(TestSupport.USER);
        ((EditText) login.findViewById(R.id.et_password)).setText(TestSupport.PASS);
        // The agreement box is left unchecked, so the click is refused with a toast before any
        // login request.
        login.findViewById(R.id.lv_login).performClick();
        TestSupport.idle();
        assertEquals("请先阅读并同意《用户协议》和《隐私政策》！", ShadowToast.getTextOfLatestToast());

        // A failed login returns null, shows the refusal toast and saves no token.
        assertNull(TestSupport.login(login, TestSupport.USER, "wrong"));
        assertEquals("用户不存在！", ShadowToast.getTextOfLatestToast());
        assertNull(SpUtils.getInstance(login).getString("shoes_token", null));
    }

    @Test
    public void expiredCompanyShowsRenewalDialog() {
        // The company's expiry is set to a past day in the backend, so login returns null and a
        // dialog whose text holds a contact number is shown instead of the main screen.
        java.util.Map<String, Object> expired = new java.util.HashMap<>();
        expired.put("expireTime", "2000-01-01");
        backend.store().update("company", TestSupport.CMP, expired);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNull(TestSupport.login(login, TestSupport.USER, TestSupport.PASS));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.tv1)).getText().toString().contains("13000000000"));
    }

    @Test
    public void registeredCompanyCanLogIn() {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        ((EditText) regist.findViewById(R.id.et_companyname)).setText("新鞋厂");
        ((EditText) regist.findViewById(R.id.et_phone)).setText("13900000002");
        ((EditText) regist.findViewById(R.id.et_password)).setText("654321");
        // the version picked last, after the three fields, enables 注册
        regist.findViewById(R.id.public_name).performClick();
        // Clicking public_name opens the version picker; confirming it writes the chosen trial
        // edition into public_name and enables the register button.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        picker.findViewById(R.id.tv_confirm).performClick();
        TestSupport.idle();
        assertEquals("标准版【试用30天】", ((TextView) regist.findViewById(R.id.public_name)).getText().toString());
        assertTrue(regist.findViewById(R.id.lv_login).isEnabled());
        ((CheckBox) regist.findViewById(R.id.bottom)).setChecked(true);
        regist.findViewById(R.id.lv_login).performClick();
        TestSupport.idle();
        assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());
        // Registration ends by handing the new phone back as username in the result intent; the
        // login below uses the same phone and password.
        assertEquals("13900000002", shadowOf(regist).getResultIntent().getStringExtra("username"));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent main = TestSupport.login(login, "13900000002", "654321");
        assertEquals(EMainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void customerHomeClosesItsProgressWhenItsInfoFails() {
        // Extra type 1 opens the customer variant of the login screen, used here with the customer
        // account kehu1.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("type", 1)).setup().get();
        Intent main = TestSupport.login(login, "kehu1", "123456");
        // The backend is stopped after login, so the main screen's request for customer info
        // fails; afterwards no LoadingDialog may still be showing.
        TestSupport.stopBackend(); // the network is gone when the main screen asks for the customer
        open(EMainActivity.class, main);
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof LoadingDialog && shown.isShowing());
        }
    }

    @Test
    public void functionGridShowsCommonIcons() {
        EMainActivity home = loggedInWithIcons();
        // tv1 on the home tab starts the full function screen, whose common-icon grid must include
        // the add-order icon.
        tab(home, EHomeFragment.class).findViewById(R.id.tv1).performClick();
        FunctionActivity function = open(FunctionActivity.class, next(home));
        assertTrue(iconNames(function.getWindow().getDecorView(), R.id.common_icon_list).contains("新增订单(order_add_order)"));
    }

    @Test
    public void customerAfterEmployeeLogoutHasNoMessageTab() {
        TestSupport.login();
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        // Logging out as the employee and then in as a customer must not keep the employee's
        // message tab or password.
        set.findViewById(R.id.tv_exit).performClick();
        ChooseActivity choose = open(ChooseActivity.class, next(set));
        choose.findViewById(R.id.tv_customer).performClick();
        Intent main = TestSupport.login(open(LoginActivity.class, next(choose)), "kehu1", "123456");
        assertNull(SpUtils.getInstance(set).getString("shoes_password", null));
        EMainActivity home = open(EMainActivity.class, main);
        assertFalse(TestSupport.texts(home).contains("消息"));
    }

    @Test
    public void functionGridTogglesCommonIcon() {
        loggedInWithIcons();
        FunctionActivity function = Robolectric.buildActivity(FunctionActivity.class).setup().get();
        RecyclerView grid = function.findViewById(R.id.icon_list);
        LocalIconBean first = ((LocalIconListAdapter) grid.getAdapter()).getData().get(0);
        boolean wasCommon = first.getIsCommon();
        // Clicking the first icon of the grid flips its isCommon flag in the local icon
        // repository, and the toast names the direction of the change.
        grid.getChildAt(0).performClick();
        assertEquals(!wasCommon, LocalIconBeanRepository.getInstance().findByPermission(first.getPermission()).getIsCommon());
        assertEquals(wasCommon ? "移出常用列表！" : "移入常用列表！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutClearsTokenAndReturnsToChoice() {
        TestSupport.login();
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        // Logout clears the saved token and starts the identity-choice screen.
        set.findViewById(R.id.tv_exit).performClick();
        assertNull(SpUtils.getInstance(set).getString("shoes_token", null));
        assertEquals(ChooseActivity.class.getName(), next(set).getComponent().getClassName());
    }

    @Test
    public void invalidTokenForcesOffline() {
        SpUtils sp = SpUtils.getInstance(RuntimeEnvironment.getApplication());
        // An unknown token with launch_first 0 makes the launch screen check the token with the
        // backend; the rejection shows a toast, clears the token and starts ChooseActivity.
        sp.putString("shoes_token", "expired-token");
        sp.putString("shoes_cmp", TestSupport.CMP);
        sp.putInt("launch_first", 0);
        Robolectric.buildActivity(LaunchActivity.class).setup();
        TestSupport.idle();
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        Intent offline = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChooseActivity.class.getName(), offline.getComponent().getClassName());
        assertNull(sp.getString("shoes_token", null));
    }

    @Test
    public void mainScreenOffersTheBackendsNewVersion() throws Exception {
        TestSupport.login();
        java.util.Map<String, Object> version = new java.util.HashMap<>();
        version.put("versionCode", 999);
        version.put("versionName", "9.9.9");
        version.put("fileSize", 2048);
        version.put("content", "新版");
        // A version row with code 999 is added to the backend before the main screen opens; the
        // check runs off the main thread, so the test polls.
        backend.store().add("appVersion", version);
        open(EMainActivity.class, new Intent());
        // AppUpdateUtils keeps the offered update in its private field pendingUpdate, which is
        // read by reflection until it holds a DownloadInfo with code 999.
        java.lang.reflect.Field offered = AppUpdateUtils.class.getDeclaredField("pendingUpdate");
        offered.setAccessible(true);
        waitFor(() -> offered.get(AppUpdateUtils.getInstance()) != null
                && ((DownloadInfo) offered.get(AppUpdateUtils.getInstance())).getProdVersionCode() == 999);
    }

    @Test
    public void storedNoticeReachesTheOpenMainScreenOnly() throws Exception {
        TestSupport.login();
        org.robolectric.android.controller.ActivityController<EMainActivity> screen = Robolectric.buildActivity(EMainActivity.class).setup();
        EMainActivity home = screen.get();
        // webSocketClient is private to EMainActivity and is read by reflection only to know when
        // the socket has connected.
        java.lang.reflect.Field socket = EMainActivity.class.getDeclaredField("webSocketClient");
        socket.setAccessible(true);
        waitFor(() -> ((org.java_websocket.client.WebSocketClient) socket.get(home)).isOpen());   // it connects in the background
        java.util.Map<String, Object> notice = new java.util.HashMap<>();
        notice.put("cmp", TestSupport.CMP);
        notice.put("msg_type", "order");
        notice.put("title", "新订单");
        notice.put("content", "客户下单");
        // A notice row for the logged-in company is added while the socket is open; the screen
        // must post it as notification id 1, titled from the notice, with count 1.
        backend.store().add("notice", notice);
        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(manager).size() == 1);
        Notification shown = shadowOf(manager).getNotification(1);
        assertEquals("新订单", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(1, shown.number);
        screen.destroy();   // closes its socket: a later notice reaches no one
        backend.store().add("notice", notice);
        // After destroy a second notice is added and 500 ms allowed; the manager must still hold
        // only the first notification.
        Thread.sleep(500);
        assertEquals(1, shadowOf(manager).size());
    }

    @Test
    public void mainScreenOpensWhileTheMessageSocketIsSlow() throws Exception {
        TestSupport.login();
        // The first open builds the screen's services against the working backend, before the base
        // URL is pointed elsewhere.
        open(EMainActivity.class, new Intent());   // the screen's services are built on the backend
        // A local server socket with backlog 1 on a free port accepts connections but never
        // answers; the thread below closes it after 3000 ms.
        java.net.ServerSocket slow = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));   // never answers
        System.setProperty("shoes.base_url", "http://127.0.0.1:" + slow.getLocalPort() + "/shoes/");
        // The base URL property now names the silent socket, and HttpCore is initialised again so
        // that later requests go there.
        com.jalmeria.shoes2.A25175Http.HttpCore.init("", false);
        new Thread(() -> { try { Thread.sleep(3000); slow.close(); } catch (Exception ignored) { } }).start();
        long start = System.currentTimeMillis();
        open(EMainActivity.class, new Intent());
        // The open must return well before the socket is closed, so building the main screen does
        // not wait on the slow connection.
        assertTrue(System.currentTimeMillis() - start < 3000);
    }

    /** Runs the main looper until the condition holds (work on other threads: sockets, loads), at most 5 s. */
    private static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // Each round sleeps 50 ms and then runs the main looper, so results posted from other
        // threads get delivered; 100 rounds bound the wait.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            TestSupport.idle();
        }
        // The condition is checked once more after the loop, so a timeout fails the test as an
        // assertion.
        assertTrue(condition.call());
    }

    /** Logs the seed employee in and lets the main screen grant the icons, as after a login. */
    private EMainActivity loggedInWithIcons() {
        TestSupport.login();
        SpUtils.getInstance(RuntimeEnvironment.getApplication()).putInt("launch_first", 0);
        // The launch screen runs once with a saved token and launch_first 0, as after a real
        // login, before the main screen is opened.
        Robolectric.buildActivity(LaunchActivity.class).setup();
        return open(EMainActivity.class, new Intent());
    }

    private static Intent next(Activity activity) {
        // Each call takes the next intent the activity started, so two calls in a row return two
        // different starts, or null when none is left.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen was started from " + activity.getClass().getSimpleName(), intent);
        return intent;
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass retargets any intent, even an empty one, at the requested screen; the idle runs
        // work posted during setup.
        T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        TestSupport.idle();
        return activity;
    }

    private static View tab(EMainActivity home, Class<? extends Fragment> type) {
        // Returns the view of the first attached fragment of the given type and fails the test if
        // the main screen has none.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " on the main screen");
    }

    private static List<String> iconNames(View screen, int grid) {
        RecyclerView view = screen.findViewById(grid);
        // A missing, unbound or hidden grid counts as empty, so sections that are not shown add
        // nothing to the first test's total.
        if (view == null || view.getAdapter() == null || !view.isShown()) {
            return Collections.emptyList();
        }
        List<String> names = new ArrayList<>();
        LocalIconListAdapter adapter = (LocalIconListAdapter) view.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            LocalIconBean icon = adapter.getData().get(i);
            // Example: the name 新增订单 with the icon order_add_order gives 新增订单(order_add_order),
            // the form the tests search for.
            names.add(icon.getName() + "(" + icon.getIcon() + ")");
        }
        return names;
    }

    private static void print(String screen, Object... shown) {
        // Prints a heading line such as == 首页 == followed by one indented line for each text
        // shown.
        StringBuilder line = new StringBuilder("== ").append(screen).append(" ==");
        for (Object text : shown) {
            line.append("\n   ").append(text);
        }
        System.out.println(line);
    }
}
