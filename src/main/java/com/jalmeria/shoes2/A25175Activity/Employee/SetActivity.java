/*
 * Settings screen that loads each scan, stock-out, sound and date-picker preference from SpUtils
 * into checkboxes and writes it back when the user toggles it. onCreate sets every box from
 * storage first and only then attaches its listener, so restoring state raises no toast and no
 * write. Logging out and deleting the account both end in logout(). logout() clears the stored
 * login and company values, re-syncs the icon table from the bundled icon.json, empties the local
 * cart and product tables and dynamic shortcuts, and returns to ChooseActivity. The unregister
 * dialog is built once in onCreate and only shown later from the click handler.
 */
package com.jalmeria.shoes2.A25175Activity.Employee;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shuntong.a25175utils.MyEditText;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StatusBarUtil;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Activity.ChooseActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Personal.SecurityActivity;
import com.jalmeria.shoes2.A25175AppApplication;
import com.jalmeria.shoes2.A25175Bean.LocalIconBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.LoginManagerModel;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalIconBeanRepository;
import com.jalmeria.shoes2.cart.ELocalProductRepository;
import com.jalmeria.shoes2.cart.EOrderProductRepository;
import com.jalmeria.shoes2.cart.EPlanDetailRepository;
import com.jalmeria.shoes2.cart.EPlanProductBean2Repository;
import com.jalmeria.shoes2.cart.EPlanProductRepository;
import com.jalmeria.shoes2.cart.EStockInProductRepository;
import com.jalmeria.shoes2.cart.EStockOutProductRepository;
import com.jalmeria.shoes2.cart.EStockTransferRepository;
import com.jalmeria.shoes2.cart.LocalCartManager;
import com.jalmeria.shoes2.cart.LocalMPBean2Repository;
import com.jalmeria.shoes2.cart.LocalMPBean3Repository;
import com.jalmeria.shoes2.cart.LocalMPBean4Repository;
import com.jalmeria.shoes2.cart.LocalMPBean5Repository;
import com.jalmeria.shoes2.cart.LocalProductRepository;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 25175     设置
 */
public class SetActivity extends BaseActivity {

    /**
     * ButterKnife fills these views in onCreate right after setContentView, so they are null
     * before that call and must not be touched earlier.
     */
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.checkbox2)
    CheckBox checkbox2;
    @BindView(R.id.checkbox3)
    CheckBox checkbox3;
    @BindView(R.id.ck_xiaoshou)
    CheckBox ck_xiaoshou;
    @BindView(R.id.lv_strict)
    LinearLayout lv_strict;
    @BindView(R.id.ck_strict)
    CheckBox ck_strict;
    @BindView(R.id.ck_strict2)
    CheckBox ck_strict2;
    @BindView(R.id.ck_autoIn)
    CheckBox ck_autoIn;
    @BindView(R.id.ck_chinese)
    CheckBox ck_chinese;
    @BindView(R.id.ck_common)
    CheckBox ck_common;
    @BindView(R.id.ck_none)
    CheckBox ck_none;
    @BindView(R.id.ck_month)
    CheckBox ck_month;
    @BindView(R.id.ck_today)
    CheckBox ck_today;
    @BindView(R.id.tv_security)
    TextView tv_security;
    @BindView(R.id.tv_exit)
    TextView tv_exit;

    //    用户类型
    private String userType;

    /**
     * Read once in onCreate from "shoes_token" and sent as is by the unregister request; it may be
     * null when no login is stored.
     */
    private String token;


    /**
     * Replaced on every syncIconsToDb call by the list parsed from the asset; it holds no state
     * between calls.
     */
    private List<LocalIconBean> iconList = new ArrayList<>();

    /**
     * Reads the bundled icon definitions through the class loader, because packaged assets sit
     * under the "assets/" prefix. It decodes with the default charset of InputStreamReader and
     * appends 20-char chunks until read returns -1. If any exception occurs on the way, including
     * a missing resource, it falls back to "[]", so the caller parses an empty list and syncs
     * nothing.
     */
    private String readIconJson() {
        try {
            StringBuffer sb = new StringBuffer();
            InputStream is = A25175AppApplication.getInstance().getClass().getClassLoader().getResourceAsStream
                    ("assets/icon.json");
            InputStreamReader isr = new InputStreamReader(is);
            char[] buf = new char[20];
            int len;
            while ((len = isr.read(buf)) != -1) {
                sb.append(new String(buf, 0, len));
            }
            is.close();
            String json = sb.toString();
            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "[]";
    }

    /**
     * Builds the account-deletion confirmation once, so tv_unreg only has to call show(); onCreate
     * must run this before the unregister entry can be tapped.
     */
    private void initUnregDialog() {
        confirmDialogView = View.inflate(SetActivity.this, R.layout.confirm_back, null);
        unregDialog = new Dialog(SetActivity.this, R.style.BottomDialog);
        unregDialog.setContentView(confirmDialogView);
        ViewGroup.LayoutParams params = confirmDialogView.getLayoutParams();
        // Dialog width is the screen width minus 196 px, so a 1080 px wide display gives an 884 px
        // dialog, centred by the gravity set below.
        params.width = getResources().getDisplayMetrics().widthPixels - 196;
        confirmDialogView.setLayoutParams(params);
        unregDialog.getWindow().setGravity(Gravity.CENTER);
        unregDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        unregDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView contentTv = confirmDialogView.findViewById(R.id.content);
        contentTv.setText("账户一旦注销数据无法找回，请确定是否要注销账户，并手动输入“我已知晓并确认注销”");
        MyEditText et_content = confirmDialogView.findViewById(R.id.et_content);
        et_content.setVisibility(View.VISIBLE);
        TextView confirm = confirmDialogView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion goes ahead only when the typed text equals the exact phrase quoted in
                // the content text above. Any other input, including extra spaces, just shows an
                // error toast and keeps the dialog open.
                if (et_content.getText().toString().equals("我已知晓并确认注销")) {
                    unregAccount(token);
                } else {
                    ToastUtils.show("内容输入有误！");
                }
            }
        });
        TextView cancle = confirmDialogView.findViewById(R.id.cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unregDialog.dismiss();
            }
        });
    }

    /**
     * Upserts every icon definition from icon.json into LocalIconBeanRepository, keyed by
     * permission. A row whose permission already exists has its name, icon, permission flag,
     * target activity and mode overwritten, but keeps its own isCommon value. A new permission
     * gets a fresh row that also takes isCommon from the asset. Rows whose permission is absent
     * from the asset are left untouched.
     */
    private void syncIconsToDb() {
        //获取本地的json数据，并添加到iconList里
        String json = readIconJson();
        iconList = new Gson().fromJson(json, new TypeToken<List<LocalIconBean>>() {
        }.getType());
        //同步数据到数据库
        for (int i = 0; i < iconList.size(); i++) {
            if (LocalIconBeanRepository.getInstance().findByPermission(iconList.get(i).getPermission()) != null) {
                LocalIconBean iconBean = LocalIconBeanRepository.getInstance().findByPermission(iconList.get(i)
                        .getPermission());
                iconBean.setName(iconList.get(i).getName());
                iconBean.setPermission(iconList.get(i).getPermission());
                iconBean.setIcon(iconList.get(i).getIcon());
                iconBean.setHasPermission(iconList.get(i).getHasPermission());
                iconBean.setTargetActivity(iconList.get(i).getTargetActivity());
                iconBean.setMode(iconList.get(i).getMode());
                LocalIconBeanRepository.getInstance().update(iconBean);
            } else {
                LocalIconBean iconBean = new LocalIconBean();
                iconBean.setName(iconList.get(i).getName());
                iconBean.setPermission(iconList.get(i).getPermission());
                iconBean.setIcon(iconList.get(i).getIcon());
                iconBean.setHasPermission(iconList.get(i).getHasPermission());
                iconBean.setTargetActivity(iconList.get(i).getTargetActivity());
                iconBean.setIsCommon(iconList.get(i).getIsCommon());
                iconBean.setMode(iconList.get(i).getMode());
                LocalIconBeanRepository.getInstance().insert(iconBean);
            }
        }
    }

    private Dialog unregDialog;
    private View confirmDialogView;

    private BaseHttpObserver<String> unregObserver;

    /**
     * Shows a progress indicator and disposes any earlier unregister observer before creating a
     * new one, so repeated confirm taps do not leave an older request reporting into this screen.
     */
    private void unregAccount(String token) {
        showProgress("");
        BaseHttpObserver.disposeObserver(unregObserver);
        unregObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String response, int count) {
                // A successful response goes straight to logout(), which wipes local state and
                // closes this activity.
                logout();
            }

            @Override
            public void complete() {
                // Closes both the confirmation dialog and the progress indicator once the request
                // stream completes.
                unregDialog.dismiss();
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                // Failures only show the exception text; the dialog stays open so the user can
                // retry.
                ToastUtils.show(e.toString());
            }
        };
        LoginManagerModel.getInstance().unReg(token, unregObserver);
    }

    /**
     * Shared by the exit button and successful account deletion. It first nulls or blanks the
     * stored credentials and company values and resets "company_unit" to 0. It then restores icon
     * rows from the asset and empties each local cart, stock and plan repository, and finally
     * clears shortcuts and navigates away.
     */
    public void logout() {
        //清除token
        SpUtils.getInstance(this).putString("shoes_token", null);
        SpUtils.getInstance(SetActivity.this).putString("shoes_username", null);
        SpUtils.getInstance(SetActivity.this).putString("shoes_password", null);
        SpUtils.getInstance(SetActivity.this).putString("shoes_cmp", null);
        //清除单位
        SpUtils.getInstance(SetActivity.this).putInt("company_unit", 0);
        SpUtils.getInstance(SetActivity.this).putString("cname", "");
        SpUtils.getInstance(SetActivity.this).putString("cid", "");
        SpUtils.getInstance(SetActivity.this).putString("contact", "");
        SpUtils.getInstance(SetActivity.this).putString("shuang", "");
        SpUtils.getInstance(SetActivity.this).putString("jian", "");

        //清除数据库操作
        syncIconsToDb();
        LocalCartManager.getInstance().deleteAll();
        EStockInProductRepository.getInstance().deleteAll();
        EStockOutProductRepository.getInstance().deleteAll();
        EStockTransferRepository.getInstance().deleteAll();
        LocalMPBean2Repository.getInstance().deleteAll();
        LocalMPBean3Repository.getInstance().deleteAll();
        EOrderProductRepository.getInstance().deleteAll();
        LocalProductRepository.getInstance().deleteAll();
        EOrderProductRepository.getInstance().deleteAll();
        EPlanDetailRepository.getInstance().deleteAll();
        EPlanProductBean2Repository.getInstance().deleteAll();
        EPlanProductRepository.getInstance().deleteAll();
        ELocalProductRepository.getInstance().deleteAll();
        LocalMPBean4Repository.getInstance().deleteAll();
        LocalMPBean5Repository.getInstance().deleteAll();

        //清除桌面列表
        StatusBarUtil.getInstance().clear();
        // ShortcutManager only exists from API 25 (N_MR1), so older devices skip removing dynamic
        // shortcuts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
            shortcutManager.removeAllDynamicShortcuts();
        }

        //跳转
        Intent intent = new Intent(this, ChooseActivity.class);
        // CLEAR_TOP drops any activities stacked above an existing ChooseActivity, and finish()
        // closes this screen too, so back does not return into the logged-out settings.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Closes the settings screen without saving anything extra; every preference is already
     * written as soon as its box changes.
     */
    public void back(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        ButterKnife.bind(this);

        // Missing login yields a null token, which unregAccount passes on unchanged.
        token = SpUtils.getInstance(SetActivity.this).getString("shoes_token", null);

        //  判断角色
        userType = SpUtils.getInstance(SetActivity.this).getString("shoes_type", "0");
        if (userType.equals("0")) {
            tv_security.setVisibility(View.VISIBLE);
        } else {
            tv_security.setVisibility(View.GONE);
        }

        //扫码界面
        if (SpUtils.getInstance(this).getString("isScan", "1").equals("1")) {
            checkbox.setChecked(true);
        } else {
            checkbox.setChecked(false);
        }
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    SpUtils.getInstance(SetActivity.this).putString("isScan", "1");
                    ToastUtils.show("显示扫码界面！");
                } else {
                    SpUtils.getInstance(SetActivity.this).putString("isScan", "0");
                    ToastUtils.show("不显示扫码界面！");
                }
            }
        });

        //计件是否连续
        if (SpUtils.getInstance(this).getString("isMeter", "1").equals("1")) {
            checkbox2.setChecked(true);
        } else {
            checkbox2.setChecked(false);
        }
        checkbox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    SpUtils.getInstance(SetActivity.this).putString("isMeter", "1");
                    ToastUtils.show("计件时连续扫码！");
                } else {
                    SpUtils.getInstance(SetActivity.this).putString("isMeter", "0");
                    ToastUtils.show("计件时不连续扫码！");
                }
            }
        });

        //计件时是否弹框确认
        if (SpUtils.getInstance(this).getString("isBox", "1").equals("1")) {
            checkbox3.setChecked(true);
        } else {
            checkbox3.setChecked(false);
        }
        checkbox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    SpUtils.getInstance(SetActivity.this).putString("isBox", "1");
                    ToastUtils.show("计件时弹框确认！");
                } else {
                    SpUtils.getInstance(SetActivity.this).putString("isBox", "0");
                    ToastUtils.show("计件时不弹框确认！");
                }
            }
        });

        //出库是否默认销售
        if (SpUtils.getInstance(this).getString("isXiaoshou", "1").equals("1")) {
            // The strict-mode row only makes sense for sales stock-out, so its visibility follows
            // this box both on load and on every toggle.
            ck_xiaoshou.setChecked(true);
            lv_strict.setVisibility(View.VISIBLE);
        } else {
            ck_xiaoshou.setChecked(false);
            lv_strict.setVisibility(View.GONE);
        }
        ck_xiaoshou.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    SpUtils.getInstance(SetActivity.this).putString("isXiaoshou", "1");
                    ToastUtils.show("扫码出库时默认销售出库！");
                    lv_strict.setVisibility(View.VISIBLE);
                } else {
                    SpUtils.getInstance(SetActivity.this).putString("isXiaoshou", "0");
                    ToastUtils.show("扫码出库时默认其他出库！");
                    lv_strict.setVisibility(View.GONE);
                }
            }
        });

        //严格模式选择，两项互斥
        if (SpUtils.getInstance(this).getString("strict", "1").equals("1")) {
            ck_strict.setChecked(true);
            ck_strict2.setChecked(false);
        } else {
            ck_strict2.setChecked(true);
            ck_strict.setChecked(false);
        }
        ck_strict.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    ck_strict2.setChecked(false);
                    SpUtils.getInstance(SetActivity.this).putString("strict", "1");
                }
            }
        });
        ck_strict2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    ck_strict.setChecked(false);
                    SpUtils.getInstance(SetActivity.this).putString("strict", "0");
                }
            }
        });

        //出库时默认一键出入库
        if (SpUtils.getInstance(this).getString("autoIn", "0").equals("1")) {
            ck_autoIn.setChecked(true);
        } else {
            ck_autoIn.setChecked(false);
        }
        ck_autoIn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    SpUtils.getInstance(SetActivity.this).putString("autoIn", "1");
                    ToastUtils.show("扫码出库时默认一键出入库！");
                } else {
                    SpUtils.getInstance(SetActivity.this).putString("autoIn", "0");
                    ToastUtils.show("扫码出库时不默认一键出入库！");
                }
            }
        });

        //设置中文还是普通
        if (SpUtils.getInstance(this).getString("isChinese", "0").equals("1")) {
            ck_chinese.setChecked(true);
            ck_common.setChecked(false);
        } else {
            ck_chinese.setChecked(false);
            ck_common.setChecked(true);
        }
        ck_chinese.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    SpUtils.getInstance(SetActivity.this).putString("isChinese", "1");
                    ck_common.setChecked(false);
                    ToastUtils.show("扫码使用中文提示音！");
                } else {
                    if (!ck_common.isChecked()) {
                        ToastUtils.show("至少选择一个！");
                    }
                }
            }
        });
        ck_common.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    SpUtils.getInstance(SetActivity.this).putString("isChinese", "0");
                    ck_chinese.setChecked(false);
                    ToastUtils.show("扫码使用普通提示音！");
                } else {
                    if (!ck_chinese.isChecked()) {
                        ToastUtils.show("至少选择一个！");
                    }
                }
            }
        });

        //选择日期作为默认
        String dateType = SpUtils.getInstance(SetActivity.this).getString("isDate", "2");
        if (dateType.equals("0")) {
            ck_none.setChecked(true);
            ck_today.setChecked(false);
            ck_month.setChecked(false);
        } else if (dateType.equals("1")) {
            ck_none.setChecked(false);
            ck_today.setChecked(true);
            ck_month.setChecked(false);
        } else if (dateType.equals("2")) {
            ck_none.setChecked(false);
            ck_today.setChecked(false);
            ck_month.setChecked(true);
        }
        // Same exclusive pattern over three boxes. For example, checking ck_none writes "0" and
        // unchecks ck_today and ck_month. Their listeners get b false and see ck_none checked, so
        // they stay silent. Calling setChecked(false) on an already unchecked box does not fire
        // its listener at all.
        ck_none.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    SpUtils.getInstance(SetActivity.this).putString("isDate", "0");
                    ck_today.setChecked(false);
                    ck_month.setChecked(false);
                    ToastUtils.show("日期选择框默认无限制！");
                } else {
                    // Reached with no other box checked only when the user unchecks the current
                    // choice by hand; the stored "isDate" keeps its previous value.
                    if (!ck_today.isChecked() && !ck_month.isChecked()) {
                        ToastUtils.show("至少选择一个！");
                    }
                }
            }
        });
        ck_today.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    SpUtils.getInstance(SetActivity.this).putString("isDate", "1");
                    ck_none.setChecked(false);
                    ck_month.setChecked(false);
                    ToastUtils.show("日期选择框默认今日！");
                } else {
                    if (!ck_none.isChecked() && !ck_month.isChecked()) {
                        ToastUtils.show("至少选择一个！");
                    }
                }

            }
        });
        ck_month.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    SpUtils.getInstance(SetActivity.this).putString("isDate", "2");
                    ck_today.setChecked(false);
                    ck_none.setChecked(false);
                    ToastUtils.show("日期选择框默认本月！");
                } else {
                    if (!ck_today.isChecked() && !ck_none.isChecked()) {
                        ToastUtils.show("至少选择一个！");
                    }
                }
            }
        });

        // Built last so the dialog exists before any click can reach tv_unreg; building it needs
        // only the token and views, not the checkbox state.
        initUnregDialog();

    }

    /**
     * Bound to the same view whose visibility was set from userType, so only users of type "0" can
     * reach it.
     */
    @OnClick(R.id.tv_security)
    public void tv_security() {
        startActivity(new Intent(SetActivity.this, SecurityActivity.class));
    }

    /**
     * Logs out immediately without a confirmation dialog, unlike account deletion.
     */
    @OnClick(R.id.tv_exit)
    public void exit() {
        logout();
    }

    /**
     * Only shows the dialog prepared in onCreate; the deletion request starts from its confirm
     * button after the phrase check.
     */
    @OnClick(R.id.tv_unreg)
    public void tv_unreg() {
        unregDialog.show();
    }

    @OnClick(R.id.company)
    public void company() {
        startActivity(new Intent(SetActivity.this, CompanySetActivity.class));
    }
}
