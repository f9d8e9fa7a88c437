/*
 * Lets the signed-in employee edit one field of their profile: the name when the intent's "type"
 * extra is 1, otherwise the address. onCreate reads name, phone and address from the intent and
 * the token from SpUtils, then fills the single input with the chosen field. submit rejects empty
 * input and calls updateEmployee with the edited value, keeping the other intent values unchanged.
 * updateEmployee sends them through EmployeeManagerModel.editEmployee with an empty password.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuntong.a25175utils.MyEditText;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.R;

public class UpdateActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    TextView tv_toolbar;
    @BindView(R.id.content)
    MyEditText et_content;
    @BindView(R.id.address)
    TextView tv_address;
    @BindView(R.id.line)
    View line;
    /**
     * 1 selects name editing; any other value selects address editing.
     */
    private int type;

    private BaseHttpObserver<String> observer;
    private String  token,name,phone,address;

    public void back(View view) {
        finish();
    }

    private void updateEmployee(String token, String name, String phone, String password, String address) {
        showProgress("");
        // The previous observer is handed to disposeObserver before the field is overwritten; on
        // the first call it is still null.
        BaseHttpObserver.disposeObserver(observer);
        observer = new BaseHttpObserver<String>(){
            @Override
            public void next(String str, int count) {
                ToastUtils.showToast("修改成功！");
                Intent it = new Intent();
                // Code 11 with an empty intent reaches the caller only once this activity
                // finishes, because this handler does not close it.
                setResult(11,it);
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
        // The second argument is always empty, and password is whatever submit passes, which is
        // always "".
        EmployeeManagerModel.getInstance().editEmployee(token, "", name, phone, password, address,observer);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        ButterKnife.bind(this);
        // A missing extra defaults to 1, so the screen edits the name.
        type = getIntent().getIntExtra("type",1);
        name = getIntent().getStringExtra("name");
        phone = getIntent().getStringExtra("phone");
        address = getIntent().getStringExtra("address");
        SpUtils spUtils = SpUtils.getInstance(this);
        // Null when nothing is stored under "shoes_token"; it is still sent as is.
        token = spUtils.getString("shoes_token", null);

        if(type ==1 ){
            tv_toolbar.setText("编辑姓名");
            et_content.setText(name);
            et_content.setHint("请输入姓名");
        }else{
            tv_toolbar.setText("编辑地址");
            et_content.setText(address);
            et_content.setHint("请输入地址详情");
        }

    }
    @OnClick(R.id.submit)
    public void submit(){
        if(type == 1 ){
            if( StringUtils.isEmpty(et_content.getText().toString())){
                ToastUtils.showToast("请输入姓名！");
                return;
            }
            // The edited name replaces name, for example "Li" gives updateEmployee(token, "Li",
            // phone, "", address).
            updateEmployee(token,et_content.getText().toString(),phone,"",address);

        }else{
            if( StringUtils.isEmpty(et_content.getText().toString())){
                ToastUtils.showToast("请输入地址！");
                return;
            }
            // The edited text replaces the address, while name and phone stay as they came in the
            // intent.
            updateEmployee(token,name,phone,"",et_content.getText().toString());
        }
    }
}
