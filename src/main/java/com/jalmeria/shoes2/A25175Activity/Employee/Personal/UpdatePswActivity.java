/*
 * Changes the employee's password through the same editEmployee call that updates profile data.
 * The screen has old, new and confirm fields, and each has an eye icon that switches between
 * masked and plain text. onCreate loads the token from SpUtils and name, phone and address from
 * the intent. submit checks the three fields in order and then calls updatePassword, which sends
 * the new password with the unchanged name, phone and address. The old password is used only for
 * the local comparison.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Personal;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.R;

public class UpdatePswActivity extends BaseActivity {
    @BindView(R.id.et_old)
    EditText et_old;
    @BindView(R.id.new1)
    EditText et_new1;
    @BindView(R.id.new2)
    EditText et_new2;
    @BindView(R.id.iv_eye)
    ImageView iv_eye;
    @BindView(R.id.iv_eye2)
    ImageView iv_eye2;
    @BindView(R.id.iv_eye3)
    ImageView iv_eye3;
    /**
     * true means the field is masked and the next tap reveals it, so the icon shows the opposite
     * state.
     */
    private boolean oldPswVisible = true;
    private boolean newPswVisible = true;
    private boolean confirmPswVisible = true;
    private String  token,name,phone,address;

    public void back(View view) {
        finish();
    }

    @OnClick(R.id.iv_eye)
    public void iv_eye(){
        if( oldPswVisible ){
            oldPswVisible = false;
            // TYPE_CLASS_TEXT combined with the visible-password variation shows the characters in
            // plain text.
            et_old.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            // Puts the cursor back at the end of the text after the input type change.
            et_old.setSelection(et_old.getText().toString().length());
            iv_eye.setImageDrawable(getResources().getDrawable(R.mipmap.open_eye));
        }else{
            oldPswVisible = true;
            // The password variation masks the characters again.
            et_old.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
            et_old.setSelection(et_old.getText().toString().length());
            iv_eye.setImageDrawable(getResources().getDrawable(R.mipmap.close_eye));
        }
    }
    /**
     * Same toggle as iv_eye, but it works on the new-password field and its own flag.
     */
    @OnClick(R.id.iv_eye2)
    public void iv_eye2(){
        if( newPswVisible ){
            newPswVisible = false;
            et_new1.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            et_new1.setSelection(et_new1.getText().toString().length());
            iv_eye2.setImageDrawable(getResources().getDrawable(R.mipmap.open_eye));
        }else{
            newPswVisible = true;
            et_new1.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
            et_new1.setSelection(et_new1.getText().toString().length());
            iv_eye2.setImageDrawable(getResources().getDrawable(R.mipmap.close_eye));
        }
    }
    /**
     * Same toggle for the confirmation field, driven by confirmPswVisible.
     */
    @OnClick(R.id.iv_eye3)
    public void iv_eye3(){
        if( confirmPswVisible ){
            confirmPswVisible = false;
            et_new2.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            et_new2.setSelection(et_new2.getText().toString().length());
            iv_eye3.setImageDrawable(getResources().getDrawable(R.mipmap.open_eye));
        }else{
            confirmPswVisible = true;
            et_new2.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
            et_new2.setSelection(et_new2.getText().toString().length());
            iv_eye3.setImageDrawable(getResources().getDrawable(R.mipmap.close_eye));
        }
    }

    private BaseHttpObserver<String> observer;
    private void updatePassword(String token, String name, String phone, String password, String address) {
        showProgress("");
        // Called before observer is reassigned; on the first submit the field is still null.
        BaseHttpObserver.disposeObserver(observer);
        observer = new BaseHttpObserver<String>(){
            @Override
            public void next(String str, int count) {
                ToastUtils.showToast("修改成功！");
                // Closes the screen without setting a result code.
                finish();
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
        // The second argument is empty, and password carries the new value.
        EmployeeManagerModel.getInstance().editEmployee(token, "", name, phone, password, address,observer);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_psw);
        ButterKnife.bind(this);
        SpUtils spUtils = SpUtils.getInstance(this);
        token = spUtils.getString("shoes_token", null);
        name = getIntent().getStringExtra("name");
        phone = getIntent().getStringExtra("phone");
        address = getIntent().getStringExtra("address");
    }
    @OnClick(R.id.submit)
    public void submit(){
        // The checks run in order and each stops at the first failure. For example, old "abc" with
        // new "abc" passes the empty checks and is rejected at the equality check.
        if( StringUtils.isEmpty(et_old.getText().toString())){
            ToastUtils.showToast("请输入旧密码！");
            return;
        }
        if( StringUtils.isEmpty(et_new1.getText().toString())){
            ToastUtils.showToast("请输入新密码！");
            return;
        }
        if( StringUtils.isEmpty(et_new2.getText().toString())){
            ToastUtils.showToast("请再输入一次！");
            return;
        }
        if( et_new1.getText().toString().equals(et_old.getText().toString())){
            ToastUtils.showToast("新密码不能和旧密码一样！");
            return;
        }
        // For example, new "x1" with confirm "x2" is rejected here, after the old-password
        // comparison has passed.
        if( !et_new1.getText().toString().equals(et_new2.getText().toString())){
            ToastUtils.showToast("两次密码不一致！");
            return;
        }
        // Only the new password is sent; name, phone and address are taken unchanged from the
        // intent.
        updatePassword(token,name,phone,et_new1.getText().toString(),address);
    }


}
