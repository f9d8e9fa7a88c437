/*
 * Runs the splash screen. It copies bundled icon definitions into local storage, may fetch the
 * signed-in user's permissions and a poster carousel, and then moves on after a delay or a skip
 * tap. On first launch (launch_first still 1) it shows only a non-cancelable agreement dialog
 * until the user agrees or leaves. Every move goes through one Handler and navigateNext, whose
 * navigated flag and callback purge start at most one next screen however many timers or taps
 * fire. Network results arrive through BaseHttpObserver fields, which are disposed when replaced
 * or on destroy.
 */
package com.jalmeria.shoes2.A25175Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mob.MobSDK;
import com.shuntong.a25175utils.DensityUtils;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.Agreements.WebviewActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.EMainActivity;
import com.jalmeria.shoes2.A25175Adapter.BannerExampleAdapter2;
import com.jalmeria.shoes2.A25175AppApplication;
import com.jalmeria.shoes2.A25175Bean.AdBean;
import com.jalmeria.shoes2.A25175Bean.Employee.EmployeeInfoBean;
import com.jalmeria.shoes2.A25175Bean.LocalIconBean;
import com.jalmeria.shoes2.A25175Bean.LocalIconBean2;
import com.jalmeria.shoes2.A25175Bean.LocalPermissionBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalIconBean2Repository;
import com.jalmeria.shoes2.permission.LocalIconBeanRepository;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.tencentmap.mapsdk.maps.TencentMapInitializer;
import com.youth.banner.Banner;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class LaunchActivity extends BaseActivity {
    /**
     * Bundled employee icon definitions, replaced wholesale each time syncIcons parses the file.
     */
    private List<LocalIconBean> iconList = new ArrayList<>();
    /**
     * Bundled customer icon definitions, replaced wholesale by syncCustomerIcons.
     */
    private List<LocalIconBean2> customerIconList=new ArrayList<>();
    /**
     * Posters from the last ad response. syncIcons checks its size to decide on the fallback
     * timer, so it starts as an empty list rather than null.
     */
    private List<AdBean> adList = new ArrayList<>();
    /**
     * Loaded from the launch_first preference in onCreate; 1, also the default when unset, means
     * the agreement has not been accepted.
     */
    private int launchFirstFlag=1;//首次启动标志
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.rv_ad)
    RelativeLayout rv_ad;
    /**
     * Kept so a repeat request or onDestroy can dispose the pending call before its callback
     * touches this activity.
     */
    private BaseHttpObserver<EmployeeInfoBean> employeeInfoObserver;
    private BaseHttpObserver<String> adObserver;
    /**
     * Main-thread handler that holds every delayed navigation; navigateNext and onDestroy clear
     * it.
     */
    private final Handler handler = new Handler();
    /**
     * Set by the first navigateNext call so later timers or skip taps do nothing.
     */
    private boolean navigated;

    private static short readLittleEndianShort(byte[] bb, int bIndex) {
        ByteBuffer buffer = ByteBuffer.allocate(2);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(bb[bIndex]);
        buffer.put(bb[bIndex + 1]);
        short value = buffer.getShort(0);
        return value;
    }


    /**
     * Fetches the poster list of the given type. A non-empty list is shown and navigation is
     * scheduled after 900 ms per poster. An empty list changes nothing and leaves navigation to
     * the timer syncIcons posted.
     */
    private void loadAds(String token, String idnum, String type) {
        // Drops any earlier ad request so two responses cannot each start a carousel and a timer.
        BaseHttpObserver.disposeObserver(adObserver);
        adObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String response, int count) {
                Gson gson = new Gson();
                // The response body is itself a JSON array of AdBean.
                adList = gson.fromJson(response, new TypeToken<List<AdBean>>() {
                }.getType());
                if (adList.size() > 0) {
                    banner.setAdapter(new BannerExampleAdapter2(adList));
                    banner.isAutoLoop(true);
                    //设置轮播时间
                    banner.setLoopTime(1000);
                    //开始轮播
                    banner.start();
                    // Example: three posters give 2700 ms. The 2000 ms timer from syncIcons may
                    // still be pending; whichever fires first calls navigateNext, which cancels
                    // the other.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            navigateNext();
                        }
                    }, adList.size() * 900);
                    // The ad container is made visible only when there is at least one poster.
                    rv_ad.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void complete() {

            }

            @Override
            public void error(ApiException e) {
                // Failure shows a toast only; the syncIcons timer or the skip button still moves
                // on.
                ToastUtils.showToast(e.toString());
            }
        };
        EmployeeManagerModel.getInstance().getAndroid(token, idnum, type, adObserver);
    }


    /**
     * 获取员工信息
     */
    private void loadEmployeeInfo(String token,String idnum) {
        // Fetches the employee's permissions and stores them locally. Posters are requested only
        // after this succeeds, so for employees the carousel depends on this call.
        BaseHttpObserver.disposeObserver(employeeInfoObserver);
        employeeInfoObserver = new BaseHttpObserver<EmployeeInfoBean>() {
            @Override
            public void next(EmployeeInfoBean response, int count) {
                //删除本地权限
                LocalPermissionRepository.getInstance().deleteAll();
                // The table was cleared first, so it ends up holding this response's permissions
                // rather than piling up old ones.
                List<String> permissions = response.getPermissions();
                for (int i = 0; i < permissions.size(); i++) {
                    LocalPermissionBean localPermissionBean = new LocalPermissionBean();
                    localPermissionBean.setPermission(permissions.get(i));
                    //添加本地权限
                    LocalPermissionRepository.getInstance().insert(localPermissionBean);

                }
                //启动页广告栏
                loadAds(token,idnum, "posters");

            }

            @Override
            public void complete() {

            }

            @Override
            public void error(ApiException e) {
                // On failure no posters are requested.
                ToastUtils.showToast(e.toString());
            }
        };
        EmployeeManagerModel.getInstance().getEmpInfo(token, idnum, employeeInfoObserver);
    }
    /**
     * 读取员工图标json
     */
    private String readIconJson( ) {
        // Reads the bundled file through the class loader under the assets/ path, 20 chars per
        // read, in the platform default charset. A missing resource gives a null stream, the
        // InputStreamReader constructor then throws, and the catch returns "[]", so callers see an
        // empty list instead of an error.
        try {
            StringBuffer sb= new StringBuffer("");
            //获取assets资源目录下的icon.json文件
            InputStream is = A25175AppApplication.getInstance().getClass().getClassLoader().getResourceAsStream("assets/icon.json");
            InputStreamReader isr = new InputStreamReader(is);
            char[] input = new char[20];
            int len = 0;
            while ((len = isr.read(input)) != -1) {
                sb.append(new String(input, 0, len));
            }
            is.close();
            return sb.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "[]";

    }
    /**
     * 读取客户图标json
     */
    private String readCustomerIconJson( ) {
        // Same reading scheme as readIconJson for the customer icon file; any failure also yields
        // "[]".
        try {
            StringBuffer sb= new StringBuffer("");
            //获取assets资源目录下的icon_customer.json文件
            InputStream is = A25175AppApplication.getInstance().getClass().getClassLoader().getResourceAsStream("assets/icon_customer.json");
            InputStreamReader isr = new InputStreamReader(is);
            char[] input = new char[20];
            int len = 0;
            while ((len = isr.read(input)) != -1) {
                sb.append(new String(input, 0, len));
            }
            is.close();
            return sb.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "[]";

    }
    /**
     * 员工图标同步到本地
     */
    private void syncIcons( ) {
        // Upserts each bundled icon, keyed by permission. An existing row gets name, icon,
        // hasPermission, targetActivity and mode refreshed but keeps its stored isCommon and
        // order. A new row takes every field from the file, including isCommon and order.
        String iconData = readIconJson();
        Gson gson = new Gson();
        iconList = gson.fromJson(iconData, new TypeToken<List<LocalIconBean>>() {
        }.getType());
        //首次查询本地是否有图标数据
        for (int i = 0; i < iconList.size(); i++) {
            LocalIconBean iconBean = LocalIconBeanRepository.getInstance().findByPermission(iconList.get(i).getPermission());
            if (iconBean != null) {
                //本地有该图标，更新
                iconBean=LocalIconBeanRepository.getInstance().findByPermission(iconList.get(i).getPermission());
                iconBean.setName(iconList.get(i).getName());
                iconBean.setPermission(iconList.get(i).getPermission());
                iconBean.setIcon(iconList.get(i).getIcon());
                iconBean.setHasPermission(iconList.get(i).getHasPermission());
                iconBean.setTargetActivity(iconList.get(i).getTargetActivity());
                iconBean.setMode(iconList.get(i).getMode());
                LocalIconBeanRepository.getInstance().update(iconBean);
            } else {
                //本地没有该图标，插入
                LocalIconBean localIconBean = new LocalIconBean();
                localIconBean.setName(iconList.get(i).getName());
                localIconBean.setPermission(iconList.get(i).getPermission());
                localIconBean.setIcon(iconList.get(i).getIcon());
                localIconBean.setHasPermission(iconList.get(i).getHasPermission());
                localIconBean.setTargetActivity(iconList.get(i).getTargetActivity());
                localIconBean.setIsCommon(iconList.get(i).getIsCommon());
                localIconBean.setMode(iconList.get(i).getMode());
                localIconBean.setOrder(iconList.get(i).getOrder());
                LocalIconBeanRepository.getInstance().insert(localIconBean);

            }
        }
        // In the call order here this runs before any ad request returns, so the list is empty and
        // a 2 s move to the next screen is posted.
        if (adList.size() <= 0) {
            handler.postDelayed(() -> navigateNext(), 2000);
        }
    }
    /**
     * 客户图标同步到本地
     */
    private void syncCustomerIcons( ) {
        // Same upsert as syncIcons, into the customer icon repository. It ends by calling
        // syncIcons, so one call syncs both sets and posts the fallback timer.
        String iconData = readCustomerIconJson();
        Gson gson = new Gson();
        customerIconList = gson.fromJson(iconData, new TypeToken<List<LocalIconBean2>>() {
        }.getType());
        //首次查询本地是否有图标数据
        for (int i = 0; i < customerIconList.size(); i++) {
            LocalIconBean2 iconBean = LocalIconBean2Repository.getInstance().findByPermission(customerIconList.get(i).getPermission());
            if (iconBean != null) {
                //本地有该图标，更新
                iconBean=LocalIconBean2Repository.getInstance().findByPermission(customerIconList.get(i).getPermission());
                iconBean.setName(customerIconList.get(i).getName());
                iconBean.setPermission(customerIconList.get(i).getPermission());
                iconBean.setIcon(customerIconList.get(i).getIcon());
                iconBean.setHasPermission(customerIconList.get(i).getHasPermission());
                iconBean.setTargetActivity(customerIconList.get(i).getTargetActivity());
                iconBean.setMode(customerIconList.get(i).getMode());
                LocalIconBean2Repository.getInstance().update(iconBean);
            } else {
                //本地没有该图标，插入
                LocalIconBean2 localIconBean = new LocalIconBean2();
                localIconBean.setName(customerIconList.get(i).getName());
                localIconBean.setPermission(customerIconList.get(i).getPermission());
                localIconBean.setIcon(customerIconList.get(i).getIcon());
                localIconBean.setHasPermission(customerIconList.get(i).getHasPermission());
                localIconBean.setTargetActivity(customerIconList.get(i).getTargetActivity());
                localIconBean.setIsCommon(customerIconList.get(i).getIsCommon());
                localIconBean.setMode(customerIconList.get(i).getMode());
                localIconBean.setOrder(customerIconList.get(i).getOrder());
                LocalIconBean2Repository.getInstance().insert(localIconBean);

            }
        }
        syncIcons();
    }
    /**
     * 用户服务协议
     */
    private void showAgreementDialog( ) {
        // Builds the agreement message from the string resource and turns the two titles marked by
        // 《 into links to WebviewActivity.
        String aContent = getResources().getString(R.string.qx);
        SpannableStringBuilder stylee = new SpannableStringBuilder();
        stylee.append(aContent);
        // The first 《 starts the first link, which spans a fixed 8 characters; e.g. with 《 at
        // index 12 the span covers indexes 12 to 19. The text must contain 《 and at least 8
        // characters from it on, or setSpan receives an out-of-range index.
        int positionn1 = aContent.indexOf("《") - 0;
        ClickableSpan clickSpann2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(LaunchActivity.this, WebviewActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("key", "agreement");
                intent.putExtra("type", 1);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                //点击文字的颜色
                ds.setColor(getResources().getColor(R.color.blue_267AFE));
                // Links keep the blue colour but lose the underline.
                ds.setUnderlineText(false);
            }

        };
        stylee.setSpan(clickSpann2, positionn1, positionn1 + 4 + 4, 0);

        // The last 《 starts the second link, a fixed 6 characters long; with a single 《 in the
        // text both spans would start at the same index.
        int positionn2 = aContent.lastIndexOf("《") - 0;
        ClickableSpan clickSpann3 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(LaunchActivity.this, WebviewActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("key", "privacyPolicy");
                intent.putExtra("type", 1);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                //点击文字的颜色
                ds.setColor(getResources().getColor(R.color.blue_267AFE));
                ds.setUnderlineText(false);
            }

        };

        stylee.setSpan(clickSpann3, positionn2, positionn2 + 3 + 3, 0);

        // Not cancelable, so back or an outside tap cannot dismiss it; the user must agree or
        // leave.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("用户服务协议和隐私政策")//设置对话框的标题
                .setMessage(stylee)//设置对话框的内容
                //设置对话框的按钮
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Agreeing records consent with MobSDK and both Tencent map modules and
                        // stores launch_first = 0 so the dialog is skipped next time. It then
                        // syncs icons, whose timer moves on after 2 s; no token check or ad
                        // request happens on this path.
                        MobSDK.submitPolicyGrantResult(true, null);
                        //腾讯地图-同意隐私授权政策
                        TencentLocationManager.setUserAgreePrivacy(true);
                        TencentMapInitializer.setAgreePrivacy(true);
                        SpUtils.getInstance(LaunchActivity.this).putInt("launch_first", 0);
                        syncCustomerIcons();
                        dialog.cancel();
                    }
                })
                .setNegativeButton("暂不使用", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining closes the splash without saving anything, so the dialog
                        // returns on the next launch.
                        dialog.cancel();//退出程序
                        LaunchActivity.this.finish();
                    }
                }).show();

        // AlertDialog buttons exist only after show(), which is why they are coloured here.
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setTextColor(getResources().getColor(R.color.blue_267AFE));
        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setTextColor(getResources().getColor(R.color.black_333333));
        // Without LinkMovementMethod the ClickableSpans in the message would not receive taps.
        TextView textView = dialog.findViewById(android.R.id.message);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
    private void navigateNext( ) {
        // Clears every pending timer first, so whichever trigger arrives first (ad timer, fallback
        // timer or skip) wins and the rest are dropped.
        handler.removeCallbacksAndMessages(null);
        if (navigated) {
            return;
        }
        navigated = true;
        Intent intent;
        // Any stored token leads to EMainActivity, whatever shoes_type holds; without a token the
        // user picks a role in ChooseActivity. finish() keeps back from returning to the splash.
        String token = SpUtils.getInstance(LaunchActivity.this).getString("shoes_token", null);
        if (token != null) {
            intent = new Intent(LaunchActivity.this, EMainActivity.class);
        } else {
            intent = new Intent(LaunchActivity.this, ChooseActivity.class);
        }
        startActivity(intent);
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //这一段代码是解决桌面图标点击后重新创建activity的问题
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }

            }
        }
        // Applied before setContentView so the inflated layout uses this theme.
        setTheme(R.style.AppTheme_NoActionBar);
        setContentView(R.layout.activity_launch);
        // Fills banner and rv_ad and wires the skip button through LaunchActivity_ViewBinding.
        ButterKnife.bind(this);
        int id = getResources().getIdentifier("com.jalmeria.shoes2:mipmap/work_approve", null, null);
        System.out.println(id);
        DensityUtils.setDensity(this);
        // Defaults to 1 when unset, so a fresh install counts as a first launch.
        launchFirstFlag = SpUtils.getInstance(this).getInt("launch_first", 1);
        if (launchFirstFlag == 1) {
            //  launchFirstFlag为1.首次启动
            showAgreementDialog();
        } else {
            // Runs synchronously before any request, so adList is still empty and the 2 s fallback
            // timer is posted.
            syncCustomerIcons();
            //获取当前token和身份
            String token = SpUtils.getInstance(this).getString("shoes_token", null);
            String cmpIdnum = SpUtils.getInstance(this).getString("shoes_cmp","");
            // shoes_type 0, also the default, means employee. Any other value is treated as a
            // customer and skips the permission fetch.
            int idtype = SpUtils.getInstance(this).getInt("shoes_type", 0);
            // Without a token no request is made, and the fallback timer alone leads to
            // ChooseActivity.
            if (token != null) {
                if (idtype == 0) {
                    //员工身份
                    loadEmployeeInfo(token,cmpIdnum);
                } else {
                    //客户身份
                    loadAds(token,cmpIdnum, "posters");
                }
            }


        }
    }


    /**
     * Skip button; navigateNext ignores it once navigation has already happened.
     */
    @OnClick(R.id.skip)
    public void skip() {
        navigateNext();
    }

    @Override
    protected void onDestroy() {
        // Cancels pending navigation and disposes both requests so no callback reaches this
        // activity after it is destroyed.
        handler.removeCallbacksAndMessages(null);
        BaseHttpObserver.disposeObserver(employeeInfoObserver);
        BaseHttpObserver.disposeObserver(adObserver);
        super.onDestroy();
    }

}
