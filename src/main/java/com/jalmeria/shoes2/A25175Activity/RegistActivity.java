/*
 * Registration screen. onCreate binds the views, attaches a shared text watcher and focus
 * listeners, builds the agreement text and requests the list of open versions from
 * LoginManagerModel. The versions are turned into CompanyAccountBean entries in companyList, and
 * the first entry becomes the default name and id. An AccountPickerDialog is then built over the
 * list, and choosing an entry writes its name into tv_public_name. The register button is enabled
 * only while all four text fields have text. On click, lv_login checks the agreement box and the
 * phone format, then calls registData. On success, registData returns the credentials via
 * setResult(1) and finishes. Each network observer is disposed before it is replaced, and again in
 * onDestroy.
 */
package com.jalmeria.shoes2.A25175Activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.statusbar.StatusBarUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.Agreements.WebviewActivity;
import com.jalmeria.shoes2.A25175Bean.Employee.CompanyAccountBean;
import com.jalmeria.shoes2.A25175Bean.OpenVisionBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.LoginManagerModel;
import com.jalmeria.shoes2.A25175Utils.AccountPickerDialog;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseActivity, which supplies showProgress and dismissProgress for the two requests.
 */
public class RegistActivity extends BaseActivity {
    @BindView(R.id.et_companyname)
    EditText et_companyname;
    @BindView(R.id.iv_close1)
    ImageView iv_close1;
    @BindView(R.id.public_name)
    TextView tv_public_name;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.iv_close3)
    ImageView iv_close3;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.iv_close2)
    ImageView iv_close2;
    @BindView(R.id.iv_eye)
    ImageView iv_eye;
    @BindView(R.id.login)
    TextView tv_login;
    @BindView(R.id.lv_login)
    LinearLayout lv_login;
    @BindView(R.id.bottom)
    CheckBox tv_bottom;
    /**
     * true while the password is masked; iv_eye flips this flag and the input type together.
     */
    private boolean isHidden = true;
    /**
     * Name of the selected version: set from the first loaded entry, then replaced by each dialog
     * choice.
     */
    private String name;
    /**
     * Id of the selected version as a string; lv_login passes it as the second argument of
     * registData.
     */
    private String id;

    private String last_cmp;

    /**
     * Holds the pending registration request so a later request or onDestroy can dispose it.
     */
    private BaseHttpObserver<Object> registObserver;

    /**
     * Holds the pending version-list request, disposed on reload and in onDestroy.
     */
    private BaseHttpObserver<List<OpenVisionBean>> listOpenVersionObserver;
    private List<OpenVisionBean> openVersionList = new ArrayList<>();
    private InputMethodManager imm;

    /**
     * Stays null until showCompanyDialog runs after a non-empty version list arrives.
     */
    private AccountPickerDialog companyPickerDialog;

    /**
     * Each successful version load appends to this list; onCreate triggers one load.
     */
    private List<CompanyAccountBean> companyList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        StatusBarUtils.setLightStatusBar(this, true);
        ButterKnife.bind(this);
        SpUtils sp = SpUtils.getInstance(this);
        // Reads the shared-preference key shoes_cmp, defaulting to an empty string.
        last_cmp = sp.getString("shoes_cmp", "");
        // The label and its container both start disabled; the text watcher enables them once all
        // four fields hold text.
        tv_login.setEnabled(false);
        lv_login.setEnabled(false);
        et_companyname.setFocusable(true);
        et_companyname.setFocusableInTouchMode(true);
        et_companyname.requestFocus();
        // The same watcher instance is attached to all four fields, so an edit in any one rechecks
        // every field.
        et_companyname.addTextChangedListener(textWatcher);
        // Each clear icon is shown only while its field has focus. The phone and password fields
        // follow the same rule, and the password's eye icon goes with it.
        et_companyname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iv_close1.setVisibility(View.VISIBLE);
                } else {
                    iv_close1.setVisibility(View.GONE);
                }
            }
        });
        et_phone.addTextChangedListener(textWatcher);
        //设置EditText的焦点监听
        et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iv_close3.setVisibility(View.VISIBLE);
                } else {
                    iv_close3.setVisibility(View.GONE);
                }
            }
        });
        et_password.addTextChangedListener(textWatcher);
        et_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iv_eye.setVisibility(View.VISIBLE);
                    iv_close2.setVisibility(View.VISIBLE);
                } else {
                    iv_eye.setVisibility(View.GONE);
                    iv_close2.setVisibility(View.GONE);
                }
            }
        });
        // tv_public_name is a TextView, but setText from the picker still fires the watcher, so
        // choosing a version can enable the button.
        tv_public_name.addTextChangedListener(textWatcher);
        setBottom();

        // Passes empty strings for sort key, direction and type; how they are read is up to
        // LoginManagerModel.
        loadOpenVersions("", "", "");

    }

    /**
     * 获取开放版本列表
     */
    private void loadOpenVersions(String sortKey, String sortDir, String type) {
        showProgress("");
        // Disposing the previous observer first keeps an earlier request from adding to
        // companyList after a new one has started.
        BaseHttpObserver.disposeObserver(listOpenVersionObserver);
        listOpenVersionObserver = new BaseHttpObserver<List<OpenVisionBean>>() {

            @Override
            public void next(List<OpenVisionBean> data, int count) {
                // Each OpenVisionBean becomes a CompanyAccountBean. Its id is turned into a string
                // by concatenating "", so a numeric id of 12 becomes "12".
                if (data.size() > 0) {
                    for (OpenVisionBean openVisionBean : data) {
                        CompanyAccountBean companyAccountBean = new CompanyAccountBean();
                        companyAccountBean.setId(openVisionBean.getId() + "");
                        companyAccountBean.setName(openVisionBean.getName());
                        companyList.add(companyAccountBean);
                    }
                    // The first entry is the default selection until the user picks another in the
                    // dialog.
                    id = companyList.get(0).getId();
                    name = companyList.get(0).getName();
                    // Builds the picker over the now filled list. public_name relies on it
                    // existing whenever companyList is non-empty.
                    showCompanyDialog();
                } else {
                    ToastUtils.showToast("暂无开放版本！");
                }
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }

            @Override
            public void complete() {
                // The progress shown at the start of the load is dismissed here.
                dismissProgress();
            }
        };
        LoginManagerModel.getInstance().listOpenVersion(sortKey, sortDir, type, listOpenVersionObserver);
    }

    /**
     * lv_login calls this with the company-name text as name, the selected version id as times,
     * the phone text as id, and the password.
     */
    private void registData(String name, String times, String id, String password) {
        showProgress("");
        BaseHttpObserver.disposeObserver(registObserver);
        registObserver = new BaseHttpObserver<Object>() {

            @Override
            public void next(Object data, int count) {
                ToastUtils.showToast("注册成功！");
                Intent resultIntent = new Intent();
                // The username extra carries the id parameter, which in lv_login's call is the
                // phone number. The caller therefore receives the phone and the password.
                resultIntent.putExtra("username", id);
                resultIntent.putExtra("password", password);


                // The caller must check for result code 1, which is neither RESULT_OK (-1) nor
                // RESULT_CANCELED (0), to read these extras.
                setResult(1, resultIntent);
                finish();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }

            @Override
            public void complete() {
                dismissProgress();
            }
        };
        LoginManagerModel.getInstance().register(name, times, id, password, registObserver);
    }

    /**
     * Builds the agreement line with two clickable ranges. Each range opens WebviewActivity with
     * key agreement or privacyPolicy, with blue bold text and no underline.
     */
    public void setBottom() {
        String s = getString(R.string.login_desc);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(s);

        // The first 《 marks the user-agreement range, which covers six characters from that point,
        // the length of a title such as 《用户协议》. This needs login_desc to contain 《, since indexOf
        // returns -1 otherwise.
        int index = s.indexOf("《");
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(RegistActivity.this, WebviewActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("key", "agreement");
                intent.putExtra("type", 1);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.blue_267AFE));
                ds.setUnderlineText(false);
                ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }, index, index + 6, 0);
        // lastIndexOf takes the last 《 for the privacy range. If the string holds only one 《, both
        // spans start at the same place.
        index = s.lastIndexOf("《");
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(RegistActivity.this, WebviewActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("key", "privacyPolicy");
                intent.putExtra("type", 1);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.blue_267AFE));
                ds.setUnderlineText(false);
                ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }, index, index + 6, 0);
        // Without LinkMovementMethod, taps never reach ClickableSpan.onClick and the spans are
        // only drawn.
        tv_bottom.setMovementMethod(LinkMovementMethod.getInstance());
        // Sets the color a link shows while pressed to white.
        tv_bottom.setHighlightColor(ContextCompat.getColor(this, R.color.white));
        tv_bottom.setText(spannableStringBuilder);
    }

    private void showCompanyDialog() {
        companyPickerDialog = new AccountPickerDialog(this, new AccountPickerDialog.AccountSelectListener() {
            @Override
            public void onAccountSelected(CompanyAccountBean item) {
                name = item.getName();
                id = item.getId();
                tv_public_name.setText(name);
            }
        }, companyList);
        companyPickerDialog.setCancelable(true);
        // The dialog can be cancelled with the back key but not by touching outside it.
        companyPickerDialog.setCanceledOnTouchOutside(false);
        companyPickerDialog.setShowSearch(true);
    }


    /**
     * Wraps the current name and id in a new bean and hands it to the picker as the selected
     * account. companyPickerDialog must already exist.
     */
    public void selectCurrentCompany() {
        CompanyAccountBean companyAccountBean = new CompanyAccountBean();
        companyAccountBean.setName(name);
        companyAccountBean.setId(id);
        companyPickerDialog.setSelectedAccount(companyAccountBean);
    }


    @OnClick(R.id.iv_close1)
    public void iv_close1() {
        clearText(et_companyname);
    }

    @OnClick(R.id.public_name)
    public void public_name() {
        // companyList is filled just before showCompanyDialog builds the picker, so this check
        // also keeps selectCurrentCompany from reaching a null dialog.
        if (companyList.size() > 0) {
            selectCurrentCompany();
        } else {
            ToastUtils.showToast("暂无开放版本！");
        }
    }

    @OnClick(R.id.iv_close3)
    public void iv_close3() {
        clearText(et_phone);
    }

    @OnClick(R.id.iv_close2)
    public void iv_close2() {
        clearText(et_password);
    }

    @OnClick(R.id.iv_eye)
    public void iv_eye() {
        // Switches between visible-password and masked input types and swaps the eye icon to
        // match: open_eye when visible, close_eye when masked.
        if (isHidden) {
            isHidden = false;
            et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            //切换后将EditText光标置于末尾
            et_password.setSelection(et_password.getText().toString().length());
            iv_eye.setImageDrawable(getResources().getDrawable(R.mipmap.open_eye));
        } else {
            isHidden = true;
            //文本显示为密码
            et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            //切换后将EditText光标置于末尾
            et_password.setSelection(et_password.getText().toString().length());
            iv_eye.setImageDrawable(getResources().getDrawable(R.mipmap.close_eye));
        }
    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    @OnClick(R.id.lv_login)
    public void lv_login() {
        String s;
        // Checks run in order: the agreement box first, then the phone format via
        // StringUtils.isPhone. The request is sent only if both pass. Empty fields never get here
        // because the button is disabled until all four have text.
        if (tv_bottom.isChecked()) {
            if (StringUtils.isPhone(et_phone.getText().toString())) {
                // Arguments map onto registData's name, times, id and password in that order, so
                // the phone text goes into the id slot.
                registData(et_companyname.getText().toString(), id, et_phone.getText().toString(), et_password.getText().toString());
            } else {
                s = "请输入正确的手机号！";
                ToastUtils.showToast(s);
            }
        } else {
            s = "请先阅读并同意《用户协议》和《隐私政策》！";
            ToastUtils.showToast(s);
        }
    }


    @Override
    protected void onDestroy() {
        // Both pending requests are disposed before super.onDestroy, the same step each loader
        // takes before replacing its observer.
        BaseHttpObserver.disposeObserver(listOpenVersionObserver);
        BaseHttpObserver.disposeObserver(registObserver);
        super.onDestroy();
    }

    /**
     * setText("") also fires the text watcher, so clearing any watched field disables the register
     * button.
     */
    private void clearText(EditText editText) {
        editText.setText("");
    }

    /**
     * A field initializer, so the watcher exists before onCreate attaches it.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Uses the non-short-circuit | operator, so all four isEmpty checks run. The outcome
            // matches ||: any empty field disables both views. For example, company "A", password
            // "x", an empty version name and a filled phone still leave the button disabled.
            if (StringUtils.isEmpty(et_companyname.getText().toString()) |
                    StringUtils.isEmpty(et_password.getText().toString()) |
                    StringUtils.isEmpty(tv_public_name.getText().toString()) |
                    StringUtils.isEmpty(et_phone.getText().toString())) {
                tv_login.setEnabled(false);
                lv_login.setEnabled(false);

            } else {
                tv_login.setEnabled(true);
                lv_login.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    };

}
