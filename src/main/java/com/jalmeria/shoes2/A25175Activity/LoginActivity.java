/*
 * Runs the login screen for employees or customers, chosen by the integer "type" extra, and
 * carries a login from typed credentials to the main screen. Pressing login asks the server which
 * companies match the credentials, then either logs straight into the only match or opens a bottom
 * dialog listing several. A successful login writes the company code, token, username, type and
 * price flag to SpUtils, resets the local permission store, starts EMainActivity and finishes. A
 * background thread reads a version file and hands the result to a main-thread Handler, which
 * shows a toast or starts the update library. onCreate must create both dialogs before any login
 * response arrives, because the callbacks use them.
 */
package com.jalmeria.shoes2.A25175Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuntong.a25175utils.AppVersionUtils;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.shuntong.a25175utils.statusbar.StatusBarUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.Agreements.WebviewActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.EMainActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Scan.ScanLoginActivity;
import com.jalmeria.shoes2.A25175Adapter.CompanyListAdapter;
import com.jalmeria.shoes2.A25175Bean.CompanyBean;
import com.jalmeria.shoes2.A25175Bean.Customer.CustomerInfoBean;
import com.jalmeria.shoes2.A25175Bean.Employee.EmployeeInfoBean;
import com.jalmeria.shoes2.A25175Bean.Employee.TryLoginBean;
import com.jalmeria.shoes2.A25175Bean.LocalPermissionBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.HttpCore;
import com.jalmeria.shoes2.A25175Http.model.impl.LoginManagerModel;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;

import com.cretin.www.cretinautoupdatelibrary.model.DownloadInfo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Both login paths share the loginType and companyCode fields, and the dialogs built in onCreate.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Each observer field holds the callbacks of the latest request of its kind, so a later call
     * can pass it to disposeObserver before replacing it.
     */
    private BaseHttpObserver<TryLoginBean> tryLoginObserver;
    private BaseHttpObserver<EmployeeInfoBean> employeeLoginObserver;
    private BaseHttpObserver<CustomerInfoBean> customerLoginObserver;
    private BaseHttpObserver<CompanyBean> companyNameObserver;

    /**
     * The company code of the login in progress. It starts from the stored "shoes_cmp" value and
     * is overwritten once the server answer or a dialog pick names a company.
     */
    private String companyCode;
    /**
     * Comes from the "type" extra: 0 selects the employee path, and the login button treats any
     * other value as the customer path.
     */
    private int loginType;
    /**
     * The name reads inverted. True means the field is masked and the next eye tap will show plain
     * text.
     */
    private boolean passwordVisible = true;
    private InputMethodManager inputMethodManager;

    @BindView(R.id.et_username)
    EditText et_username;

    @BindView(R.id.et_password)
    EditText et_password;

    @BindView(R.id.iv_eye)
    ImageView iv_eye;

    /**
     * A CheckBox that holds the agreement sentence. Login is refused until it is checked.
     */
    @BindView(R.id.bottom)
    CheckBox tv_bottom;

    @BindView(R.id.login)
    TextView tv_login;

    @BindView(R.id.lv_login)
    LinearLayout lv_login;

    @BindView(R.id.companyName)
    TextView tv_companyName;

    @BindView(R.id.appInfo)
    TextView tv_appInfo;

    @BindView(R.id.regist)
    TextView tv_regist;

    @BindView(R.id.scan_login)
    TextView scan_login;

    @BindView(R.id.iv_close1)
    ImageView iv_close1;

    @BindView(R.id.iv_close2)
    ImageView iv_close2;

    /**
     * A bottom sheet for picking a company when one set of credentials matches more than one
     * company. It is built once in initCompanyDialog.
     */
    private Dialog companyDialog;
    private View companyDialogView;
    private RecyclerView companyList;
    private CompanyListAdapter companyAdapter;

    /**
     * A centred dialog shown when an employee login fails with an expiry error.
     */
    private Dialog expiredDialog;
    private View expiredDialogView;

    /**
     * One watcher is attached to both fields, so the login button follows whichever field changed.
     */
    TextWatcher loginTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Login is enabled only when both fields are non-empty. The non-short-circuit | still
            // evaluates both checks, which only read text, so the result matches ||.
            boolean enable = !(StringUtils.isEmpty(et_username.getText().toString()) |
                    StringUtils.isEmpty(et_password.getText().toString()));
            tv_login.setEnabled(enable);
            lv_login.setEnabled(enable);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread. This lets checkAppUpdate's worker thread post results that touch the UI.
     */
    private Handler updateHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // what 0 carries a ready-made message in obj, either "already latest" or "check
                // failed", and only shows it as a toast.
                case 0:
                    dismissProgress();
                    ToastUtils.show(msg.obj.toString());
                    break;

                // what 1 means a newer build exists: arg1 is the remote version code, arg2 the
                // file size and obj the version name.
                case 1:
                    dismissProgress();
                    // newVersionContent was written by the worker thread before it sent this
                    // message, so the update log is already filled in here. The force-update flag
                    // 0 keeps the prompt optional.
                    DownloadInfo updateConfig = new DownloadInfo()
                            .setApkUrl(HttpCore.url("http://app-host.example/shoes/" + "app/shoes.apk"))
                            .setFileSize(msg.arg2)
                            .setProdVersionCode(msg.arg1)
                            .setProdVersionName(msg.obj.toString())
                            .setForceUpdateFlag(0)
                            .setUpdateLog(newVersionContent);
                    com.cretin.www.cretinautoupdatelibrary.utils.AppUpdateUtils.getInstance().checkUpdate(updateConfig);
                    break;
            }
        }
    };

    /**
     * Logs in as a customer of company cmp. On success it stores the session and opens
     * EMainActivity. Unlike the employee path, it stores the server's showPrice value and inserts
     * no permissions.
     */
    private void loginCustomer(final String cmp, final String type, final String name, final String pass) {
        showProgress("");
        // Passes the previous customer observer to disposeObserver before the field is
        // overwritten, so a repeated tap does not leave an earlier request's callbacks
        // unreachable.
        BaseHttpObserver.disposeObserver(customerLoginObserver);
        customerLoginObserver = new BaseHttpObserver<CustomerInfoBean>() {
            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void next(CustomerInfoBean data, int count) {
                SpUtils.getInstance(LoginActivity.this).putString("shoes_cmp", cmp);
                SpUtils.getInstance(LoginActivity.this).putString("shoes_token", data.getToken());
                // The username is read from the field at response time, not taken from the name
                // argument, so edits made while the request runs are what get stored.
                SpUtils.getInstance(LoginActivity.this).putString("shoes_username", et_username.getText().toString());
                // The password is not kept on the device; this clears a copy that an earlier login left.
                SpUtils.getInstance(LoginActivity.this).putString("shoes_password", null);
                SpUtils.getInstance(LoginActivity.this).putString("shoes_type", type);
                SpUtils.getInstance(LoginActivity.this).putString("shoes_showPrice", data.getShowPrice());
                // The permission table is emptied and left empty for customers. Only the employee
                // path refills it.
                LocalPermissionRepository.getInstance().deleteAll();

                // finish() after starting the main screen removes the login screen from the back
                // stack.
                Intent intent = new Intent(LoginActivity.this, EMainActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };

        LoginManagerModel.getInstance().customerLogin(cmp, type, name, pass, customerLoginObserver);
    }

    /**
     * Logs in as an employee of company cmp. On success it stores the session, replaces the local
     * permission list with the server's list and opens EMainActivity.
     */
    private void loginEmployee(final String cmp, final String type, final String name, final String pass) {
        showProgress("");
        BaseHttpObserver.disposeObserver(employeeLoginObserver);
        employeeLoginObserver = new BaseHttpObserver<EmployeeInfoBean>() {
            @Override
            public void complete() {
                dismissProgress();
                // Also closes the company picker, which may have started this request. This runs
                // on both success and failure, and the dialog must already exist when the request
                // completes.
                companyDialog.dismiss();
            }

            @Override
            public void next(EmployeeInfoBean data, int count) {
                SpUtils.getInstance(LoginActivity.this).putString("shoes_cmp", cmp);
                SpUtils.getInstance(LoginActivity.this).putString("shoes_token", data.getToken());
                SpUtils.getInstance(LoginActivity.this).putString("shoes_username", et_username.getText().toString());
                // The password is not kept on the device; this clears a copy that an earlier login left.
                SpUtils.getInstance(LoginActivity.this).putString("shoes_password", null);
                SpUtils.getInstance(LoginActivity.this).putString("shoes_type", type);
                // Employees always get the price flag "1", while customers get whatever the server
                // returns.
                SpUtils.getInstance(LoginActivity.this).putString("shoes_showPrice", "1");

                // The old permissions are removed before the new ones are inserted, so the store
                // holds exactly this login's list. An empty list from the server leaves the store
                // empty.
                LocalPermissionRepository.getInstance().deleteAll();
                for (String item :
                        data.getPermissions()) {
                    LocalPermissionBean localPermissionBean = new LocalPermissionBean();
                    localPermissionBean.setPermission(item);
                    LocalPermissionRepository.getInstance().insert(localPermissionBean);
                }
                Intent intent = new Intent(LoginActivity.this, EMainActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void error(ApiException e) {
                // An error whose text contains "已到期" (expired) opens the expiry dialog with
                // contact links. Every other error is shown as a toast.
                if (e.toString().contains("已到期")) {
                    expiredDialog.show();
                } else {
                    ToastUtils.show(e.toString());
                }
            }
        };

        LoginManagerModel.getInstance().employeeLogin(cmp, type, name, pass, employeeLoginObserver);
    }

    /**
     * Asks the server for the name that belongs to a company code and shows it in tv_companyName.
     * Errors are shown as a toast.
     */
    private void fetchCompanyName(final String code) {
        showProgress("");
        BaseHttpObserver.disposeObserver(companyNameObserver);
        companyNameObserver = new BaseHttpObserver<CompanyBean>() {
            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void next(CompanyBean data, int count) {
                tv_companyName.setText(data.getName());
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };

        LoginManagerModel.getInstance().getCompanyName(code, companyNameObserver);
    }

    /**
     * Builds the company picker. Its search box filters the adapter, and tapping a row logs in to
     * that row's company with the current field values.
     */
    private void initCompanyDialog() {
        companyDialogView = View.inflate(this, R.layout.popup_company, null);
        companyDialog = new Dialog(this, R.style.BottomDialog);
        companyDialog.setContentView(companyDialogView);
        ViewGroup.LayoutParams layoutParams = companyDialogView.getLayoutParams();
        // Sizes the sheet to the full screen width and half the screen height, for example 1080 by
        // 1200 px on a 1080 by 2400 display.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels / 2;
        companyDialogView.setLayoutParams(layoutParams);
        companyDialog.getWindow().setGravity(Gravity.BOTTOM);
        companyDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        companyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        companyList = companyDialogView.findViewById(R.id.list);
        companyAdapter = new CompanyListAdapter(this);
        companyList.setLayoutManager(new LinearLayoutManager(this));
        companyList.setAdapter(companyAdapter);

        EditText search = companyDialogView.findViewById(R.id.et_search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The null check on companyAdapter guards against text events arriving before the
                // adapter is assigned a few lines above.
                if (s == null || companyAdapter == null) {
                    return;
                }
                // The adapter's Filter decides which companies match the typed text.
                // notifyDataSetChanged then asks the list to redraw.
                companyAdapter.getFilter().filter(s);
                companyAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        companyAdapter.setOnItemClickListener(new CompanyListAdapter.CompanyItemClickListener() {
            @Override
            public void onItemLongClick(View pView) {

            }

            @Override
            public void onItemClick(View pView) {
                // A view that is not bound to an adapter row gives -1 here, and such taps are
                // ignored.
                int position = companyList.getChildAdapterPosition(pView);
                if (position < 0) {
                    return;
                }
                companyCode = companyAdapter.getData().get(position).getCmp();
                // The login kind comes from loginType, so 0 goes to the employee path and every
                // other value goes to the customer path.
                if (loginType == 0) {
                    loginEmployee(companyCode, loginType + "", et_username.getText().toString(), et_password.getText().toString());
                } else {
                    loginCustomer(companyCode, loginType + "", et_username.getText().toString(), et_password.getText().toString());
                }
            }
        });
    }

    /**
     * Builds the centred expiry dialog. It has a tappable phone number that opens the dialer, a
     * tappable website that opens a browser, and a confirm button that closes the dialog.
     */
    private void initExpiredDialog() {
        expiredDialogView = View.inflate(this, R.layout.popup_dialog, null);
        expiredDialog = new Dialog(this, R.style.BottomDialog);
        expiredDialog.setContentView(expiredDialogView);
        ViewGroup.LayoutParams layoutParams = expiredDialogView.getLayoutParams();
        // The dialog is 196 px narrower than the screen, for example 884 px on a 1080 px wide
        // display.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - 196;
        expiredDialogView.setLayoutParams(layoutParams);
        expiredDialog.getWindow().setGravity(Gravity.CENTER);
        expiredDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        expiredDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView phone = expiredDialogView.findViewById(R.id.tv1);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("请联系24小时服务热线 13000000000");
        // The span runs from index 11 to 23, end exclusive. That covers the space after the
        // eleven-character prefix plus the eleven digits, so only the number is tappable and bold
        // blue.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "13000000000");
                intent.setData(data);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint tp) {
                super.updateDrawState(tp);
                tp.setColor(getResources().getColor(R.color.blue_267AFE));
                tp.setUnderlineText(false);
                tp.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }, 11, 23, 0);
        // LinkMovementMethod is what lets the ClickableSpan receive taps. The white highlight
        // hides the default press tint.
        phone.setMovementMethod(LinkMovementMethod.getInstance());
        phone.setHighlightColor(ContextCompat.getColor(this, R.color.white));
        phone.setText(ssb);

        TextView website = expiredDialogView.findViewById(R.id.tv2);
        SpannableStringBuilder ssb2 = new SpannableStringBuilder();
        ssb2.append("官网 https://w.example");
        // The span runs from index 2 to 20, which is the space after the two-character label plus
        // the 17-character address. Changing the text means recounting these offsets.
        ssb2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://w.example"));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint tp) {
                super.updateDrawState(tp);
                tp.setColor(getResources().getColor(R.color.blue_267AFE));
                tp.setUnderlineText(false);
                tp.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }, 2, 20, 0);
        website.setMovementMethod(LinkMovementMethod.getInstance());
        website.setHighlightColor(ContextCompat.getColor(this, R.color.white));
        website.setText(ssb2);
        // Confirm only closes the dialog. The same Dialog object is reused on the next expiry
        // error.
        expiredDialogView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expiredDialog.dismiss();
            }
        });
    }

    @OnClick(R.id.scan_login)
    public void scan_login() {
        Intent intent = new Intent(this, ScanLoginActivity.class);
        // The scan screen gets type 1.
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    @OnClick(R.id.iv_close1)
    public void iv_close1() {
        clearText(et_username);
    }

    @OnClick(R.id.iv_close2)
    public void iv_close2() {
        clearText(et_password);
    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    /**
     * Switches the password field between masked and plain text and swaps the eye icon to match.
     */
    @OnClick(R.id.iv_eye)
    public void iv_eye() {
        if (passwordVisible) {
            // 切换为明文显示
            passwordVisible = false;
            // Changing the input type moves the cursor to the start of the field, so the next line
            // puts it back at the end.
            et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            et_password.setSelection(et_password.getText().toString().length());
            iv_eye.setImageDrawable(getResources().getDrawable(R.mipmap.open_eye));
        } else {
            // 切换为密文显示
            passwordVisible = true;
            et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            et_password.setSelection(et_password.getText().toString().length());
            iv_eye.setImageDrawable(getResources().getDrawable(R.mipmap.close_eye));
        }
    }

    @OnClick(R.id.login)
    public void login() {
        // The agreement box must be checked before any request is sent. Otherwise a toast asks the
        // user to read and accept both documents.
        if (tv_bottom.isChecked()) {
            // loginType 0 becomes "0" (employee), and every other value is sent as "1" (customer).
            if (loginType == 0) {
                tryLogin2("0", et_username.getText().toString(), et_password.getText().toString());
            } else {
                tryLogin2("1", et_username.getText().toString(), et_password.getText().toString());
            }
        } else {
            ToastUtils.show("请先阅读并同意《用户协议》和《隐私政策》！");
        }
    }

    private void clearText(EditText et) {
        et.setText("");
    }

    /**
     * The first step of a login. It asks which companies match the credentials and passes the
     * given type and credentials on to the real login call.
     */
    private void tryLogin2(final String type, final String username, final String password) {
        showProgress("");
        // Passes the earlier lookup observer to disposeObserver before a new lookup replaces it.
        BaseHttpObserver.disposeObserver(tryLoginObserver);
        tryLoginObserver = new BaseHttpObserver<TryLoginBean>() {
            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void next(TryLoginBean data, int count) {
                // The number of companies decides the next step. Zero means the user does not
                // exist. One means an immediate login to that company. Two or more means the
                // picker opens so the user can choose.
                if (data.getData().size() > 0) {
                    if (data.getData().size() > 1) {
                        companyAdapter.setData(data.getData());
                        companyAdapter.notifyDataSetChanged();
                        companyDialog.show();
                    } else {
                        // The single company's code is saved in companyCode before the login
                        // starts, so the field always names the company in use.
                        companyCode = data.getData().get(0).getCmp();
                        if (type.equals("0")) {
                            loginEmployee(companyCode, type, username, password);
                        } else {
                            loginCustomer(companyCode, type, username, password);
                        }
                    }
                } else {
                    ToastUtils.show("用户不存在！");
                }
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };

        // The first argument is always "0" in this lookup, whatever the login type. The type
        // travels separately as the second argument.
        LoginManagerModel.getInstance().tryLogin("0", type, username, password, tryLoginObserver);
    }

    /**
     * The update notes from the version file. The worker thread writes this field and
     * updateHandler reads it when it builds the update info.
     */
    String newVersionContent;

    @OnClick(R.id.appInfo)
    public void appInfo() {
        checkAppUpdate();
    }

    /**
     * Checks for a newer build without blocking the UI: a worker thread downloads a small JSON
     * description and reports through updateHandler.
     */
    public void checkAppUpdate() {
        new Thread(new Runnable() {// 开个线程获取版本信息
            @Override
            public void run() {
                HttpURLConnection conn = null;
                BufferedReader reader = null;
                try {
                    // HttpCore.url receives the full address of the version file, which sits next
                    // to the apk that updateHandler points the updater at.
                    URL url = new URL(HttpCore.url("http://app-host.example/shoes/" + "app/apkInfo.txt"));
                    conn = (HttpURLConnection) url.openConnection();
                    // 6 * 10000 is 60000 ms, so the connect and read steps may each wait up to one
                    // minute.
                    conn.setConnectTimeout(6 * 10000);
                    conn.setReadTimeout(6 * 10000);
                    InputStream is = conn.getInputStream();

                    reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                    String line = "";
                    StringBuffer sb = new StringBuffer();
                    // readLine drops line breaks, so the JSON is joined into one string. That is
                    // harmless for JSON whitespace.
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    // A missing key, a non-numeric versionCode or bad JSON throws, and the catch
                    // below turns that into the "check failed" toast.
                    JSONObject jsonObject = new JSONObject(sb.toString());
                    String versionCode = jsonObject.getString("versionCode");
                    String versionName = jsonObject.getString("versionName");
                    newVersionContent = jsonObject.getString("content");
                    int size = jsonObject.getInt("fileSize");
                    // Equal versions count as up to date. For example, remote 12 against installed
                    // 12 sends what 0, while remote 13 against installed 12 goes on to build an
                    // update offer.
                    if (Integer.parseInt(versionCode) <= AppVersionUtils.getVersionCode(LoginActivity.this)) {
                        Message msg = Message.obtain();
                        msg.what = 0;
                        msg.obj = "已是最新版本！";
                        updateHandler.sendMessage(msg);
                        return;
                    }
                    // The remote version code goes in arg1, the file size in arg2 and the version
                    // name in obj. updateHandler's case 1 reads them back in that layout.
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.arg1 = Integer.parseInt(versionCode);
                    msg.arg2 = size;
                    msg.obj = versionName;
                    updateHandler.sendMessage(msg);
                } catch (Exception e) {
                    System.out.println("error====" + e);
                    Message msg = Message.obtain();
                    msg.what = 0;
                    msg.obj = "检查更新失败！";
                    updateHandler.sendMessage(msg);
                } finally {
                    // The reader and the connection are released in finally, so both are closed on
                    // success, on the early return and after an error.
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (Exception ignored) {
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * Turns the agreement sentence into text with two links. The first 《 starts the user agreement
     * link and the last 《 starts the privacy policy link, and each opens WebviewActivity with its
     * own key.
     */
    public void initAgreementText() {
        String str = getString(R.string.login_desc);

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(str);

        // Each link covers 6 characters from its 《, which fits a four-character title with its two
        // brackets. The string must contain 《, because indexOf returns -1 otherwise and the span
        // start would be negative.
        int index0 = str.indexOf("《");
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(LoginActivity.this, WebviewActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("key", "agreement");
                intent.putExtra("type", 1);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint tp) {
                super.updateDrawState(tp);
                tp.setColor(getResources().getColor(R.color.blue_267AFE));
                tp.setUnderlineText(false);
                tp.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }, index0, index0 + 6, 0);

        // lastIndexOf finds the second bracketed title. If the string held only one 《, both spans
        // would cover the same title.
        int index1 = str.lastIndexOf("《");
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(LoginActivity.this, WebviewActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("key", "privacyPolicy");
                intent.putExtra("type", 1);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint tp) {
                super.updateDrawState(tp);
                tp.setColor(getResources().getColor(R.color.blue_267AFE));
                tp.setUnderlineText(false);
                tp.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }, index1, index1 + 6, 0);

        // Without LinkMovementMethod the spans would not get taps. Tapping outside them still
        // toggles the checkbox.
        tv_bottom.setMovementMethod(LinkMovementMethod.getInstance());
        tv_bottom.setHighlightColor(ContextCompat.getColor(this, R.color.white));
        tv_bottom.setText(ssb);
    }

    /**
     * Fills both fields from RegistActivity's reply when it returns resultCode 1 with data.
     * Setting the text fires loginTextWatcher, so the login button is enabled straight away.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (resultCode == 1) {
                String user = data.getStringExtra("username");
                String pass = data.getStringExtra("password");
                et_username.setText(user);
                et_password.setText(pass);
            }
        }
    }

    /**
     * Sets up the screen for the login kind in the "type" extra. ButterKnife.bind must run before
     * any bound view is used.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        StatusBarUtils.setStatusBarLightMode(this, true);
        ButterKnife.bind(this);

        // Preloads the last stored company code, or "" when none was saved. Both login paths
        // overwrite it before use.
        companyCode = SpUtils.getInstance(this).getString("shoes_cmp", "");

        // An intent without the extra defaults to 0, the employee screen. A value other than 0 or
        // 1 matches neither branch, so the labels stay as the layout set them.
        loginType = getIntent().getIntExtra("type", 0);
        if (loginType == 0) {
            tv_login.setText("员工登录");
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append("没有账号？点击注册");
            // The span covers indices 5 to 9, the last four characters, and only styles them. Taps
            // are handled by the whole-view listener below, which opens RegistActivity with
            // request code 1 for onActivityResult.
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {

                }

                @Override
                public void updateDrawState(@NonNull TextPaint tp) {
                    super.updateDrawState(tp);
                    tp.setColor(getResources().getColor(R.color.blue_267AFE));
                    tp.setUnderlineText(false);
                    tp.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }, 5, 9, 0);
            tv_regist.setText(ssb);
            tv_regist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LoginActivity.this, RegistActivity.class);
                    startActivityForResult(intent, 1);
                }
            });
            // Only employees get the scan-login entry. The customer branch hides it.
            scan_login.setVisibility(View.VISIBLE);
        } else if (loginType == 1) {
            tv_login.setText("客户登录");
            tv_regist.setText("没有账号？请联系公司管理员添加");
            scan_login.setVisibility(View.GONE);
        }
        // The login controls start disabled. loginTextWatcher enables them once both fields hold
        // text.
        tv_login.setEnabled(false);
        lv_login.setEnabled(false);
        tv_appInfo.setText("V" + AppVersionUtils.getVersionName(this));

        et_username.setFocusable(true);
        et_username.setFocusableInTouchMode(true);
        et_username.requestFocus();
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Focuses the username field and toggles the soft keyboard so typing can start
        // immediately.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        et_username.addTextChangedListener(loginTextWatcher);
        // The clear icon for each field is shown only while that field has focus. The password
        // field also shows its eye toggle only while focused.
        et_username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                iv_close1.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });
        et_password.addTextChangedListener(loginTextWatcher);
        et_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                iv_eye.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                iv_close2.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });

        // The dialogs are built last, but still inside onCreate, so they exist before any button
        // press can start a request whose callbacks show or dismiss them.
        initAgreementText();

        initCompanyDialog();

        initExpiredDialog();
    }
}
